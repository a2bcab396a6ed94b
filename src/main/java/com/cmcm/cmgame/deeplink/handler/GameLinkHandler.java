/*
 * Handles links that carry a non-empty game_id. route looks up that one game through
 * GameInfoRepository and hands the result to LaunchQueryCallback, which launches the game or shows
 * a toast.
 */
package com.cmcm.cmgame.deeplink.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.deeplink.DeepLinkHandler;
import com.cmcm.cmgame.gamedata.GameInfoRepository;

/**
 * 跳转游戏
 *
 */
public class GameLinkHandler implements DeepLinkHandler {

    @Override
    public boolean canHandle(Uri uri) {
        // True only when game_id is present and non-empty.
        return TextUtils.isEmpty(uri.getQueryParameter("game_id"))?false:true;
    }

    @Override
    public void route(final Context context, Uri uri) {
        String gameId = uri.getQueryParameter("game_id");
        String launchFrom = uri.getQueryParameter("launchFrom");

        // launchFrom may be null; the callback then launches without a report event.
        GameInfoRepository.queryGameInfos(new GameIdList(this, 1, gameId),
                new LaunchQueryCallback(this, launchFrom, context));
    }
}
