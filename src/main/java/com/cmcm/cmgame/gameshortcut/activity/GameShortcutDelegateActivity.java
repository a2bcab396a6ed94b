/*
 * A launcher shortcut's intent carries the game's link as an extra. onCreate passes that link to
 * DeepLinkRouter and finishes at once, showing nothing itself.
 */
package com.cmcm.cmgame.gameshortcut.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cmcm.cmgame.byte_.model.GameShortcutInfo;
import com.cmcm.cmgame.deeplink.DeepLinkRouter;

/**
 * What a game's desktop shortcut opens: it hands the shortcut's link (e.g.
 * cfgame://game?game_id=...) to the deep-link router and closes.
 */
public class GameShortcutDelegateActivity extends Activity {
    static final String EXTRA_SOURCE_URL = "ext_source_url";

    public static Intent createIntent(Context context, GameShortcutInfo info) {
        Intent intent = new Intent(context, GameShortcutDelegateActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra(EXTRA_SOURCE_URL, info.getSourceUrl());
        // NEW_TASK allows the intent to start from a non-activity context such as a shortcut.
        // CLEAR_TOP removes the activities above an existing instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_SOURCE_URL);
        // An intent without the extra, or with an empty link, opens nothing but still finishes.
        if (!TextUtils.isEmpty(url)) {
            DeepLinkRouter.openUrl(this, url);
        }
        finish();
    }
}
