/*
 * Blocks a popup once its stored show count reaches its configured frequency.
 */
package com.cmcm.cmgame.dialog.intercept;

import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.dialog.intercept.request.DialogRequest;
import com.cmcm.cmgame.dialog.util.DialogPrefKeys;
import com.cmcm.cmgame.magicdialog.bean.PopItemBean;
import com.cmcm.cmgame.utils.PreferencesUtils;

public class ShowCountInterceptor implements DialogInterceptor {
    @Override
    public boolean shouldIntercept(DialogRequest request) {
        final PopItemBean popItem = request.getPopItem();
        // 根据显示次数拦截
        final String id = popItem.getPopups_id();
        final int frequency = popItem.getFrequency();
        final int showCount = PreferencesUtils.getInt(DialogPrefKeys.showCountKey(id), 0);
        // A missing count reads as 0. With frequency 3, counts 0 to 2 pass and 3 blocks. A
        // frequency of 0 or less blocks even a popup that has never been shown.
        if (showCount >= frequency) {
            GameLog.info("IMagicDialogIntercept", "dialog showCount: " + showCount);
            return true;
        }
        return false;
    }
}
