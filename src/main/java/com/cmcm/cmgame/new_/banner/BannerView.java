/*
 * Lets the banner presenter push a size ratio and the banner list to its card.
 */
package com.cmcm.cmgame.new_.banner;

import com.cmcm.cmgame.gamedata.bean.BannerDescInfo;
import com.cmcm.cmgame.cube.CardBaseView;

import java.util.List;

public interface BannerView extends CardBaseView {

    void setRatio(int width, int height);

    void setBanners(List<BannerDescInfo.Data> bannerData);
}
