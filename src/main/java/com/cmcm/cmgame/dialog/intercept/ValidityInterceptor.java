/*
 * Blocks a popup outside its configured start and end times.
 */
package com.cmcm.cmgame.dialog.intercept;

import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.dialog.intercept.request.DialogRequest;

public class ValidityInterceptor implements DialogInterceptor {
    @Override
    public boolean shouldIntercept(DialogRequest request) {
        // 根据生效时间拦截，未配置有效时间时也拦截
        final long start = request.getPopItem().getStart_time();
        final long end = request.getPopItem().getEnd_time();
        if (start <= 0 || end <= 0) return true;
        // Times are compared in epoch seconds. The window includes both ends, so now equal to
        // start or end passes.
        final long now = System.currentTimeMillis() / 1000;
        if (start > now || end < now) {
            GameLog.info("IMagicDialogIntercept", "dialog show overdue");
            return true;
        }
        return false;
    }
}
