/*
 * Accepts any link and opens the search screen from the activity held by GameView, with a fixed
 * source of 1 and no transition animation.
 */
package com.cmcm.cmgame.deeplink.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.deeplink.DeepLinkHandler;
import com.cmcm.cmgame.search.CmSearchActivity;

/**
 * 跳转搜索
 *
 */
public class SearchLinkHandler implements DeepLinkHandler {

    @Override
    public boolean canHandle(Uri uri) {
        return true;
    }

    @Override
    public void route(Context context, Uri uri) {
        // Without a GameView activity the link is dropped silently. The passed context is used
        // only to build the intent.
        if (GameView.getActivity() !=null) {
            Intent intent = new Intent(context, CmSearchActivity.class);
            // goto搜索入口固定为1
            intent.putExtra("source", 1);
            GameView.getActivity().startActivity(intent);
            // Zero resource ids turn off both the enter and the exit animation.
            GameView.getActivity().overridePendingTransition(0, 0);
        }
    }
}
