/*
 * Shows a feed ad in a layout built by this class. The layout is inflated lazily from the
 * application context and cached. onBind fills its image, title, description and logo from the ad
 * and registers the container with the ad for clicks. onHandleShow adds the container to the
 * banner container in adParams. Interaction callbacks go through FeedAdInteractionListener to the
 * operation listener proxy.
 */
package com.cmcm.cmgame.ad.result;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdOperationListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.ui.image.ImageLoader2;
import com.cmcm.cmgame.utils.AccountCallbackHolder;

import java.util.ArrayList;
import java.util.List;

public class TTFeedAdWrapper extends AbstractAdResult<TTFeedAd> {

    private ViewGroup container;

    private ImageView imageView;
    private ImageView logoView;
    private TextView descView;
    private TextView titleView;

    public TTFeedAdWrapper(TTFeedAd originObj, AdConfig adConfig, AdSource adSource) {
        super(originObj, adConfig, adSource);
    }

    private void inflateViews() {
        // Inflation happens once. Both getView and onBind call this, so whichever runs first
        // builds the views and later calls reuse them.
        if (null == container) {
            final LayoutInflater inflater = LayoutInflater.from(AccountCallbackHolder.getAppContext());
            // Inflated with no parent, so the view can be added to the banner container later.
            container = (ViewGroup) inflater.inflate(R.layout.cmgame_sdk_native_feed_ad_layout, null);

            imageView = container.findViewById(R.id.cmgame_sdk_flow_ad_image);
            logoView = container.findViewById(R.id.cmgame_sdk_ad_logo);
            descView = container.findViewById(R.id.cmgame_sdk_ad_desc);
            titleView = container.findViewById(R.id.cmgame_sdk_ad_title);
        }
    }

    @Override
    public View getView() {
        inflateViews();
        return container;
    }

    @Override
    protected void onBind(Activity activity, AdParams params, IAdOperationListener adOperationListener) {
        inflateViews();

        // Only the first image is loaded, and only if the list exists, is non-empty and its URL is
        // not empty.
        if (null != originObj.getImageList() && !originObj.getImageList().isEmpty() && !TextUtils.isEmpty(originObj.getImageList().get(0).getImageUrl())) {
            ImageLoader2.load(AccountCallbackHolder.getAppContext(), originObj.getImageList().get(0).getImageUrl(), imageView);
        }

        descView.setText(originObj.getDescription());
        titleView.setText(originObj.getTitle());
        logoView.setImageBitmap(originObj.getAdLogo());

        // The same one-item list is passed as both the click views and the creative views, so only
        // the image is registered for clicks.
        List<View> views = new ArrayList<>();
        views.add(imageView);

        originObj.registerViewForInteraction(container, views, views, new FeedAdInteractionListener(this));
    }

    @Override
    public void onHandleShow(Activity activity) {
        final View view = getView();
        if (null != view) {
            if (view.getParent() == null) {
                // Skipped when the view already has a parent, so a repeated show does not add it
                // twice.
                if (null != adParams && null != adParams.getBannerContainer()) {
                    adParams.getBannerContainer().addView(view);
                }
            }
        }
    }

}
