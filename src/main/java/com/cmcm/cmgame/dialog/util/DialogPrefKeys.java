/*
 * Builds preference keys for per-dialog state, each under a prefix holding the dialog id; for
 * example, id 7 gives section_common_sdk_dialog_7_dialog_show_count.
 */
package com.cmcm.cmgame.dialog.util;

public class DialogPrefKeys {
    private static String sectionKey(String dialogId) {
        return "section_common_sdk_dialog_" + dialogId;
    }

    public static String lastShownKey(String dialogId) {
        return sectionKey(dialogId) + "_dialog_show_last";
    }

    public static String showCountKey(String dialogId) {
        return sectionKey(dialogId) + "_dialog_show_count";
    }

    public static String clickedKey(String dialogId) {
        return sectionKey(dialogId) + "_dialog_clicked";
    }
}
