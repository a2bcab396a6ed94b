package com.cmcm.cmgame.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

/** A second ad network's game-page ads (the optional GDT adapter com.cmgame.gdtfit.GDTGameAd implements it). */
public interface IGameAd {
    /**
     * initAd comes first, and the later calls use the game and the containers given here.
     */
    void initAd(Activity activity, GameInfo gameInfo, ViewGroup interactionAdContainer, ViewGroup bannerAdContainer);

    void loadBannerAd();

    boolean showBannerAd();

    void hideBannerAd();

    void loadInteractionAd();

    boolean showInteractionAd();

    void loadRewardAd();

    boolean showRewardAd(RewardAdListener listener);

    void destroyAd();
}
