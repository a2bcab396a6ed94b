/*
 * Runs the action configured on a pop item when its image is clicked.
 */
package com.cmcm.cmgame.dialog.util;

import android.content.Context;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.activity.CommonWebviewActivity;
import com.cmcm.cmgame.magicdialog.bean.PopItemBean;

public class DialogActions {
    public static void handleClick(Context context, PopItemBean popItem) {
        if (null == popItem) return;
        final int clickType = popItem.getClick_type();
        final String clickUrl = popItem.getOn_click();
        // 1代表网页，2代表游戏
        switch (clickType) {
            case 1:
                CommonWebviewActivity.start(context, clickUrl, 0);
                break;
            case 2:
                try {
                    CmGameSdk.startH5Game(clickUrl);
                } catch (Exception e) {

                }
                break;
        }
    }
}
