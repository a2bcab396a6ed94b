/*
 * Shows one native ad inside a cube list. Binding registers a visibility listener, and the
 * presenter's bind calls loadAd, which sizes the ad from the screen width and hands an
 * AdLoadCallback to the shared loader. The content area starts collapsed; the callback expands it
 * through showAd once an ad view is placed, and a close from the ad collapses it again through
 * hideAd. unbind removes the visibility listener.
 */
package com.cmcm.cmgame.cube.flowad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.common.view.cubeview.CubeVisibilityManager;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.holder.BaseCubeViewHolder;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.utils.AccountCallbackHolder;
import com.cmcm.cmgame.utils.AdLoader;
import com.cmcm.cmgame.utils.DensityUtil;

public class FlowAdViewHolder extends BaseCubeViewHolder<FlowAdPresenter> implements AdLoadView {

    private final AdLoader loader;

    /**
     * Set to true by the visibility listener on a non-zero visibility change.
     */
    boolean adLoaded;
    FrameLayout adContainer;
    private ViewGroup contentLayout;

    private CubeVisibilityManager.CubeVisibilityListener visibilityListener = new AdVisibilityListener(this);

    public FlowAdViewHolder(View itemView, AdLoader loader) {
        super(itemView);

        adLoaded = false;
        this.loader = loader;
        bindViews();
    }

    private void bindViews() {
        contentLayout = itemView.findViewById(R.id.cmgame_sdk_content_layout);
        adContainer = itemView.findViewById(R.id.cmgame_sdk_ad_container);

        // Collapsed from the start so an empty card takes no space until an ad arrives.
        hideAd();
    }

    final void showAd() {
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        // Restores the size that hideAd set to zero; setting visibility alone would leave a 0 by 0
        // box.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.setLayoutParams(layoutParams);
    }

    final void hideAd() {
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        // Zero size as well as GONE keeps the item from taking space however the parent measures
        // it.
        layoutParams.height = layoutParams.width = 0;
        contentLayout.setVisibility(View.GONE);
        contentLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void unbind() {
        // Only unregisters the visibility listener.
        CubeVisibilityManager.getInstance().unregister(visibilityListener);
    }

    @Override
    public void bindCube(CubeLayoutInfo info, CubeContext parent, int position) {
        super.bindCube(info, parent, position);

        // Registered after the base bind, and removed again in unbind.
        CubeVisibilityManager.getInstance().register(visibilityListener);
    }

    @Override
    public FlowAdPresenter createPresenter() {
        return new FlowAdPresenter(this);
    }

    @Override
    public void loadAd(String adPlacementId) {
        // Without a loader no ad is requested and the content area stays collapsed.
        if (loader == null) {
            return;
        }

        AdParams params = AdParams.createBuild()
                .setContainer(adContainer)
                .setWidth(DensityUtil.getWidthInDp(AccountCallbackHolder.getContext()) - 30)
                .build();
        loader.loadAd(adPlacementId, new AdLoadCallback(this, params));
    }
}
