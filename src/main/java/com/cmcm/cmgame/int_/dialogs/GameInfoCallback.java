/*
 * Receives ShareDialog2's game info query result and, when it is non-empty, copies the first
 * game's name and id back into the dialog before binding its views.
 */
package com.cmcm.cmgame.int_.dialogs;

import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.utils.ListUtils;

import java.util.List;

class GameInfoCallback implements GameInfoRepository.GameQueryCallback {
    final ShareDialog2 dialog;

    GameInfoCallback(ShareDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onQueryFinished(List<GameInfo> gameInfos) {
        if (ListUtils.isNotEmpty(gameInfos)) {
            GameInfo gameInfo = gameInfos.get(0);
            // Name and id are written before bindGameInfo, because bindGameInfo and the later
            // share and shortcut actions read the dialog's fields. On an empty result nothing is
            // bound and the buttons get no listeners.
            this.dialog.gameName = gameInfo.getName();
            this.dialog.gameId = gameInfo.getGameId();
            this.dialog.bindGameInfo(gameInfo);
        }

    }
}
