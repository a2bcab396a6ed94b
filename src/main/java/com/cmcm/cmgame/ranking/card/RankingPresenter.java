/*
 * Fills a ranking card from its card description. bind reads the title and the game id list, shows
 * the title, then resolves the ids against the local game repository. If every id resolves, the
 * games are shown at once on the calling thread. Otherwise the ids not found are requested, and
 * the callback posts the combined list through a main-thread Handler. Games found locally come
 * first in id order, followed by whatever the request returns.
 */
package com.cmcm.cmgame.ranking.card;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cmcm.cmgame.ui.presenter.CubePresenter;
import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.bean.RankCardDescInfo;
import com.cmcm.cmgame.gamedata.card.CardDataManager;
import com.cmcm.cmgame.else_layout.CubeModel;
import com.cmcm.cmgame.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class RankingPresenter extends CubePresenter<RankingView> {
    /**
     * Bound to the main looper, so views are updated on the UI thread whichever thread calls
     * postGames.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    RankingPresenter(RankingView rankingView) {
        super(rankingView);
    }

    private void loadGames(List<String> gameIds) {
        List<GameInfo> gameInfos = toGameInfos(gameIds);
        // Example: ids [a, b, c] with only a and c in the repository give gameInfos [a, c] and
        // missingIds [b].
        List<String> missingIds = filterMissingIds(gameIds, gameInfos);
        // 若游戏数据全部命中，则无需再去请求，直接返回数据即可
        if (missingIds.size() == 0) {
            getModel().showGames(gameInfos);
        } else {
            fetchMissingGames(gameInfos, missingIds);
        }
    }

    private List<GameInfo> toGameInfos(List<String> gameIds) {
        List<GameInfo> gameInfos = new ArrayList<>();
        for (String id : gameIds) {
            // Ids with no local entry are skipped here and then picked up by filterMissingIds.
            GameInfo gameInfo = GameInfoRepository.getGameInfo(id);
            if (gameInfo != null) {
                gameInfos.add(gameInfo);
            }
        }
        return gameInfos;
    }

    @Override
    public void bind(CubeLayoutInfo cubeLayoutInfo, int position) {
        RankCardDescInfo rankCardDescInfo = (RankCardDescInfo) CardDataManager.getInstance().getCardDesc(getGameId(), cubeLayoutInfo.getId());
        // A missing description or an empty id list leaves the card untouched: no title and no
        // games are set.
        if (rankCardDescInfo == null || ListUtils.isEmpty(rankCardDescInfo.getData())) {
            return;
        }
        getModel().showTitle(rankCardDescInfo.getTitle());
        List<String> gameIds = rankCardDescInfo.getData();
        if (ListUtils.isNotEmpty(gameIds)) {
            loadGames(gameIds);
        }
    }

    private void fetchMissingGames(final List<GameInfo> gameInfos, List<String> gameIds) {
        CubeModel.requestGameInfo(gameIds, new PresenterCallback(this, gameInfos));
    }

    private List<String> filterMissingIds(List<String> keys, List<GameInfo> existsGameValues) {
        List<String> needRequestKeys = new ArrayList<>();
        for (String key : keys) {
            boolean match = false;
            for (GameInfo gameInfo : existsGameValues) {
                // TextUtils.equals compares by content and treats two nulls as equal. The inner
                // loop keeps scanning after a match, so the cost is the number of ids times the
                // number of found games.
                if (TextUtils.equals(key, gameInfo.getGameId())) {
                    match = true;
                }
            }
            if (!match) {
                needRequestKeys.add(key);
            }
        }
        return needRequestKeys;
    }

    final void postGames(List<GameInfo> games) {
        handler.post(new GamesUpdateTask(this, games));
    }
}
