/*
 * Receives the outcome of an ad load: the loaded ad results, or a failure with its messages and
 * code.
 */
package com.cmcm.cmgame.adnew.listener;

import com.cmcm.cmgame.adnew.result.AbstractAdResult;

import java.util.List;

public interface IAdLoadListener {
    void onAdLoaded(List<AbstractAdResult<?>> result);

    void onAdFailed(String notifyMsg, int errCode, String errMsg);
}
