/*
 * Loads a Baidu native feed ad and shows it in a FeedNativeView. request starts an asynchronous
 * load. On the first result it keeps the response, builds the view, ties exposure and click
 * callbacks to the listener, and reports success. onRender does nothing until both the response
 * and the view exist, so it only has an effect after that success; it then fills the view and
 * places it in the caller's container. onDestroy drops both references, and pause, resume and
 * proxied clicks do nothing for this ad type.
 */
package com.draralio.sdk.baidu.request;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.BaiduNativeManager;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobad.feeds.XAdNativeResponse;
import com.baidu.mobads.component.FeedNativeView;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.third.ThirdRequest;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

import java.util.List;

public class NativeFeedRequest implements ThirdRequest {

    /**
     * Both fields are set together in onNativeLoad and cleared together in onDestroy. onRender
     * treats either one being null as nothing to show.
     */
    NativeResponse nativeResponse;
    FeedNativeView feedView;

    @Override
    public void onDestroy(AdBottom adBottom) {
        nativeResponse = null;
        feedView = null;
    }

    @Override
    public void onPause(AdBottom adBottom) {

    }

    @Override
    public void onRender(AdBottom bottom, ViewGroup container, final YLInnerAdListener listener) {
        if (nativeResponse != null && feedView != null) {
            // The ad data is bound again on every render call, not only once at load time.
            feedView.setAdData((XAdNativeResponse) nativeResponse);
            // A view can have only one parent, so it is detached from any other container first;
            // otherwise addView would throw IllegalStateException.
            if (feedView.getParent() != null && feedView.getParent() != container) {
                ((ViewGroup) feedView.getParent()).removeViewInLayout(feedView);
            }
            if (container != null) {
                container.setVisibility(View.VISIBLE);
                if (container.getChildCount() != 0) {
                    // If the view is already the first child of this container, the render stops
                    // here. Otherwise any existing children are cleared before the view is added.
                    if (container.getChildAt(0) == feedView) {
                        return;
                    }
                    container.removeAllViewsInLayout();
                }
                container.addView(feedView);
            }
        }
    }

    @Override
    public void onResume(AdBottom adBottom) {

    }

    @Override
    public void proxyDirectUIClick(View view) {

    }

    @Override
    public void request(final YLInnerAdListener listener, final AdBottom bottom, final YLAdEntity entity, YLAdConstants.AdName name, final Context context) {
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();
        BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(context, bottom.getPsid());
        mBaiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.NativeLoadListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                if (list != null && !list.isEmpty()) {
                    // Only the first response in the batch is used. A null or empty list reports
                    // neither success nor error.
                    nativeResponse = list.get(0);
                    feedView = new FeedNativeView(context);
                    // SDK exposure and click events for this view are forwarded to the listener as
                    // onShow and onClick.
                    nativeResponse.registerViewForInteraction(feedView, new NativeResponse.AdInteractionListener() {
                        @Override
                        public void onADExposed() {
                            listener.onShow(entity.getAlli(), false, entity);
                        }

                        @Override
                        public void onADStatusChanged() {
                        }

                        @Override
                        public void onAdClick() {
                            listener.onClick(bottom.getAlli(), false, entity);
                        }

                        @Override
                        public void onAdUnionClick() {

                        }
                    });
                    listener.onSuccess(bottom.getAlli(), false, entity);
                }
            }

            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {

            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onLoadFail(String errorMessage, String errorCode) {
                // Load failures reach the listener here as 1005, with the SDK's code and message;
                // onNativeFail reports nothing.
                listener.onError(bottom.getAlli(), entity, 1005, "BD onLoadFail error , error code : " + errorCode + ", error message : " + errorMessage);
            }
        });
    }
}
