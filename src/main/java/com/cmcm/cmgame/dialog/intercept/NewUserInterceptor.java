/*
 * Blocks popups during a new-user period counted from the first launch time.
 */
package com.cmcm.cmgame.dialog.intercept;

import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.dialog.intercept.request.DialogRequest;
import com.cmcm.cmgame.magicdialog.bean.PopItemBean;
import com.cmcm.cmgame.utils.FirstLaunchUtils;

import java.util.concurrent.TimeUnit;

public class NewUserInterceptor implements DialogInterceptor {
    @Override
    public boolean shouldIntercept(DialogRequest request) {
        // 根据新用户时间保护拦截
        long firstLaunchTime = FirstLaunchUtils.getFirstLaunchTime();
        long currentTimeMillis = System.currentTimeMillis();
        long alreadyIn = currentTimeMillis - firstLaunchTime;
        final PopItemBean popItem = request.getPopItem();
        final int newUserDays = popItem.getNew_user_days();
        // For example, new_user_days 3 with the first launch 2 days ago gives 259200000 ms >
        // 172800000 ms, so the popup is blocked. Zero or negative days never block.
        if (newUserDays > 0
                && TimeUnit.DAYS.toMillis(newUserDays) > alreadyIn) {
            GameLog.info("IMagicDialogIntercept", "new user protect");
            return true;
        }
        return false;
    }
}
