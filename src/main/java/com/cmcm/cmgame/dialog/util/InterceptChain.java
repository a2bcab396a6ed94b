/*
 * Decides whether a popup request is blocked by running a fixed list of interceptors in order and
 * stopping at the first one that blocks.
 */
package com.cmcm.cmgame.dialog.util;

import com.cmcm.cmgame.dialog.intercept.ClickedInterceptor;
import com.cmcm.cmgame.dialog.intercept.DialogInterceptor;
import com.cmcm.cmgame.dialog.intercept.NewUserInterceptor;
import com.cmcm.cmgame.dialog.intercept.PicUrlInterceptor;
import com.cmcm.cmgame.dialog.intercept.ShowCountInterceptor;
import com.cmcm.cmgame.dialog.intercept.ShowIntervalInterceptor;
import com.cmcm.cmgame.dialog.intercept.ValidityInterceptor;
import com.cmcm.cmgame.dialog.intercept.request.DialogRequest;

import java.util.ArrayDeque;

public class InterceptChain {

    /**
     * Filled once in the static block and not changed here; 12 is only the initial capacity.
     */
    private static ArrayDeque<DialogInterceptor> interceptors = new ArrayDeque<>(12);

    static {
        // Order matters. The picture check goes first because it alone handles a null request or
        // pop item, and the first block ends the chain.
        interceptors.add(new PicUrlInterceptor());
        interceptors.add(new NewUserInterceptor());
        interceptors.add(new ClickedInterceptor());
        interceptors.add(new ShowCountInterceptor());
        interceptors.add(new ShowIntervalInterceptor());
        interceptors.add(new ValidityInterceptor());
    }

    public static boolean shouldIntercept(DialogRequest request) {
        for (DialogInterceptor interceptor : interceptors) {
            if (interceptor.shouldIntercept(request)) {
                return true;
            }
        }
        // False means every interceptor passed and the popup may show.
        return false;
    }
}
