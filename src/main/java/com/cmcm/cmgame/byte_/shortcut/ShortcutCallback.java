/*
 * Handles results from the shortcut core for a ShortcutManager: a created shortcut gets a success
 * toast and a report, and a denied permission sends the user to the permission settings with a
 * longer toast.
 */
package com.cmcm.cmgame.byte_.shortcut;

import android.content.Context;
import android.widget.Toast;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.utils.AccountCallbackHolder;
import com.cmcm.shortcut.core.ShortcutCore;
import com.cmcm.shortcut.core.ShortcutResultCallback;

class ShortcutCallback extends ShortcutResultCallback {

    final ShortcutManager manager;

    ShortcutCallback(ShortcutManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCreated(String id, String requestedId, String label) {
        // Acts only while the id is still in manager.games; removing it here means a repeated
        // callback for the same id neither toasts nor reports again.
        if (manager.games.remove(id)) {
            Toast.makeText(AccountCallbackHolder.getContext(), R.string.cmgame_sdk_create_game_shortcut_create_success_tips, Toast.LENGTH_SHORT).show();
            manager.reportShortcut(requestedId);
        }
    }

    @Override
    public void onPermissionChecked(boolean granted) {
        if (!granted) {
            Context context = AccountCallbackHolder.getContext();
            ShortcutCore.getInstance().openPermissionSetting(context);
            Toast.makeText(context, R.string.cmgame_sdk_create_game_shortcut_open_setting_tips, Toast.LENGTH_LONG).show();
        }
    }
}
