/*
 * Loads a template interstitial ad for the game activity and keeps the first result. It binds that
 * result with an AdCallbackListener, which shows the ad once binding succeeds, and destroy
 * releases it.
 */
package com.cmcm.cmgame.ad;

import com.cmcm.cmgame.activity.BaseH5GameActivity;
import com.cmcm.cmgame.adload.AdLoadTask;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.SimpleAdLoadListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;

import java.util.List;

public class TemplateAdLoader {
    BaseH5GameActivity activity;
    AbstractAdResult<?> loadedAd;

    public TemplateAdLoader(BaseH5GameActivity activity) {
        this.activity = activity;
    }

    public void loadTemplateAd(String channelId) {
        // The channel id is sent as the game id of the ad request.
        final AdParams adParams = AdParams.createBuild()
                .setGameId(channelId)
                .setGameName(activity.getGameName())
                .build();
        new AdLoadTask("游戏加载模板插屏", activity , adParams , new SimpleAdLoadListener() {
            @Override
            public void onAdLoaded(List<AbstractAdResult<?>> data) {
                if (activity == null || data == null || data.isEmpty()) {
                    return;
                }

                // Only the first result is bound; loadedAd is later read by AdCallbackListener and
                // by destroy.
                loadedAd = data.get(0);
                loadedAd.bindAd(activity , adParams,new AdCallbackListener(TemplateAdLoader.this));
            }
        }).load();
    }

    public void destroy(){
        if (loadedAd != null){
            loadedAd.destroy();
        }
    }
}
