/*
 * Blocks a popup that has no picture URL to display.
 */
package com.cmcm.cmgame.dialog.intercept;

import android.text.TextUtils;

import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.dialog.intercept.request.DialogRequest;

public class PicUrlInterceptor implements DialogInterceptor {
    @Override
    public boolean shouldIntercept(DialogRequest request) {
        // A null request or pop item is blocked here. Because this check runs first in the chain,
        // later interceptors can read the pop item.
        if (null == request || null == request.getPopItem()) return true;
        final String picUrl = request.getPopItem().getPicture_url();
        if (TextUtils.isEmpty(picUrl)) {
            GameLog.info("IMagicDialogIntercept", "picUrl null");
            return true;
        }
        return false;
    }
}
