/*
 * Shows a card's banner list in a PromoteBannerView and serves as the view that BannerPresenter
 * drives. The presenter pushes the filtered banner list and the width-to-height ratio through the
 * BannerView methods.
 */
package com.cmcm.cmgame.new_.banner;

import android.view.View;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.promotebanner.PromoteBannerView;
import com.cmcm.cmgame.gamedata.bean.BannerDescInfo;
import com.cmcm.cmgame.gamedata.holder.BaseCubeViewHolder;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.utils.ListUtils;

import java.util.List;

class BannerCardHolder extends BaseCubeViewHolder<BannerPresenter> implements BannerView {

    private PromoteBannerView bannerView;

    BannerCardHolder(View itemView) {
        super(itemView);
        bannerView = (PromoteBannerView) itemView.findViewById(R.id.banner_view);
    }

    @Override
    public void setBanners(List<BannerDescInfo.Data> bannerData) {
        // A null or empty list sets the banner to GONE, so the card takes no space.
        if (!ListUtils.isNotEmpty(bannerData)) {
            bannerView.setVisibility(View.GONE);
            return;
        }
        bannerView.setVisibility(View.VISIBLE);
        // The presenter's parent cube context is handed to the banner view before the banner data
        // is set.
        CubeContext adapter = getPresenter().getParent();
        bannerView.setCubeContext(adapter);
        bannerView.setBanners(bannerData);
    }

    @Override
    public BannerPresenter createPresenter() {
        return new BannerPresenter(this);
    }

  @Override
  public void setRatio(int width, int height) {
    // Multiplying by 1.0f makes the division float rather than integer; for example 16 and 9 give
    // about 1.78 instead of 1.
    bannerView.setRatio(width * 1.0f / height);
  }
}
