/*
 * Blocks a popup that has the clicked flag once the stored clicked preference for its id is true.
 */
package com.cmcm.cmgame.dialog.intercept;

import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.dialog.intercept.request.DialogRequest;
import com.cmcm.cmgame.dialog.util.DialogPrefKeys;
import com.cmcm.cmgame.magicdialog.bean.PopItemBean;
import com.cmcm.cmgame.utils.PreferencesUtils;

public class ClickedInterceptor implements DialogInterceptor {
    @Override
    public boolean shouldIntercept(DialogRequest request) {
        // 如果此弹窗为一次性弹窗，则根据是否已经点击过进行拦截
        PopItemBean popup = request.getPopItem();
        // A popup without the flag is never blocked here, and a missing preference counts as not
        // clicked.
        if (popup.isClicked()
                && PreferencesUtils.getBoolean(DialogPrefKeys.clickedKey(popup.getPopups_id()), false)) {
            GameLog.info("IMagicDialogIntercept", "dialog clicked");
            return true;
        }
        return false;
    }
}
