/*
 * Reacts to a template ad bound by TemplateAdLoader: once binding succeeds it shows the owner's
 * loaded ad in the owner's activity, and when the ad closes it hides the task bar and virtual keys
 * again.
 */
package com.cmcm.cmgame.ad;

import com.cmcm.cmgame.adnew.listener.AdOperationListenerAdapter;
import com.cmcm.cmgame.utils.DeviceUtils;

class AdCallbackListener extends AdOperationListenerAdapter {
    final TemplateAdLoader owner;

    AdCallbackListener(TemplateAdLoader templateAdLoader) {
        this.owner = templateAdLoader;
    }

    @Override
    public void onBindAdCallback(boolean success) {
        // 广告绑定成功后展示
        if (success && owner.activity != null && owner.loadedAd != null) {
            owner.loadedAd.show(owner.activity);
        }
    }


    @Override
    public void onAdClosed() {
        // 广告关闭
        if (owner.activity != null) {
            DeviceUtils.dismissTaskBar(owner.activity);
            DeviceUtils.dismissVirtualKey(owner.activity);
        }
    }
}
