package com.cmcm.cmgame.dialog.intercept;

import com.cmcm.cmgame.dialog.intercept.request.DialogRequest;

/**
 * One rule in the chain. True means the popup must not be shown.
 */
public interface DialogInterceptor {

    /**
     * 是否需要拦截
     *
     * @param request 相关参数
     * @return 需要则返回true
     */
    boolean shouldIntercept(DialogRequest request);
}
