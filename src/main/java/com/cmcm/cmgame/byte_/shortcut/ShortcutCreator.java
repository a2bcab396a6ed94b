package com.cmcm.cmgame.byte_.shortcut;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gameshortcut.activity.GameShortcutDelegateActivity;
import com.cmcm.cmgame.byte_.model.GameShortcutInfo;
import com.cmcm.shortcut.core.ShortcutCore;
import com.cmcm.shortcut.core.ShortcutInfo;

import shortcutpermission.checker.impl.core.ShortcutPermission;

public class ShortcutCreator {

    /**
     * Creates an auto-pinned shortcut for the game, or opens the permission settings
     * when shortcuts may not be installed.
     *
     * @param context the context used for toasts and the shortcut.
     * @param gameShortcutInfo Game shortcut info.
     * @param icon icon drawable, can be null.
     */
    public void createShortcut(Context context, GameShortcutInfo gameShortcutInfo, Drawable icon) {
        // The click is recorded before the permission and icon checks, so it is stored even when
        // no shortcut gets created.
        String sourceHash = gameShortcutInfo.getSourceHash();
        ShortcutManager.getInstance().addGame(sourceHash);
        final ShortcutClickStore store = new ShortcutClickStore();
        store.recordClick(sourceHash);

        //1. judge whether has install permission or not
        if (!hasInstallPermission(context)) {
            openPermissionSettings(context);
            Toast.makeText(
                    context,
                    R.string.cmgame_sdk_create_game_shortcut_open_setting_tips,
                    Toast.LENGTH_LONG)
                    .show();
            return;
        }

        // A null icon is treated as a network failure; no shortcut is created.
        if (icon == null) {
            // 提示没有网络
            Toast.makeText(context,
                    R.string.cmgame_sdk_fail_no_network,
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        //2. create shortcut by shortcutcore
        ShortcutInfo.ShortcutInfoBuilder builder = new ShortcutInfo.ShortcutInfoBuilder(context, gameShortcutInfo.getSourceHash());
        builder.setIcon(icon).setIntent(GameShortcutDelegateActivity.createIntent(context, gameShortcutInfo)).setAutoPin(true).setName(gameShortcutInfo.getTitle()).setLabel(gameShortcutInfo.getTitle());
        ShortcutInfo shortcutInfo = builder.build();

        // Failures adding the shortcut are logged and swallowed; the user gets no toast for them.
        try {
            ShortcutCore.getInstance().addShortcut(context, shortcutInfo);

        } catch (Exception e) {
            GameLog.logError("GameShortcutCreateInvoker", "创建快捷方式异常", e);
        }
    }


    public boolean hasInstallPermission(Context context) {
        // Only -1 counts as denied; any other result is treated as permitted.
        return (ShortcutPermission.check(context) != -1);
    }

    public void openPermissionSettings(Context context) {
        ShortcutCore.getInstance().openPermissionSettings(context);
    }

}
