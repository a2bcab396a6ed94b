/*
 * Blocks a popup that was shown more recently than its interval, which is in seconds, using the
 * stored last-shown time.
 */
package com.cmcm.cmgame.dialog.intercept;

import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.dialog.intercept.request.DialogRequest;
import com.cmcm.cmgame.dialog.util.DialogPrefKeys;
import com.cmcm.cmgame.magicdialog.bean.PopItemBean;
import com.cmcm.cmgame.utils.PreferencesUtils;

public class ShowIntervalInterceptor implements DialogInterceptor {
    @Override
    public boolean shouldIntercept(DialogRequest request) {
        final PopItemBean popItem = request.getPopItem();
        // 根据显示间隔拦截
        final String id = popItem.getPopups_id();
        final long lastShow = PreferencesUtils.getLong(DialogPrefKeys.lastShownKey(id), 0);
        // Whole seconds since the last show; with no stored time, lastShow is 0 and this becomes
        // very large.
        final long delta = (System.currentTimeMillis() - lastShow) / 1000;
        final long intervalSeconds = popItem.getInterval();
        // For example, an interval of 60 with the last show 30 s ago blocks. A delta of 0 or less,
        // such as under a second ago or a clock set back, passes.
        if (delta > 0 && intervalSeconds > delta) {
            GameLog.info("IMagicDialogIntercept", "dialog show interval");
            return true;
        }
        return false;
    }
}
