package com.cmcm.cmgame.adnew.listener;

import com.cmcm.cmgame.adnew.result.AbstractAdResult;

import java.util.List;

/** Load listener whose callbacks do nothing, so callers override only what they need. */
public class SimpleAdLoadListener implements IAdLoadListener {
    @Override
    public void onAdLoaded(List<AbstractAdResult<?>> result) {
    }

    /**
     * Failures are dropped unless a subclass overrides this.
     */
    @Override
    public void onAdFailed(String notifyMsg, int errCode, String errMsg) {
    }
}
