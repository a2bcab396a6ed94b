/*
 * Loads a Baidu full-screen portrait video ad and plays it in a FeedPortraitVideoView. request
 * asks for an ad sized to the screen. On load it copies the first response's title, icon URL and
 * description into the entity as a single material, then reports success. onRender builds the view
 * once, routing playback events to the listener and taps to the response, then moves the view into
 * the given container and starts playback. onPause, onResume and onDestroy drive that same view,
 * and proxyDirectUIClick lets the host pass clicks from its own views to the SDK.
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
import com.baidu.mobads.component.FeedPortraitVideoView;
import com.baidu.mobads.component.IFeedPortraitListener;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.third.ThirdRequest;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

import java.util.ArrayList;
import java.util.List;

public class PortraitVideoRequest implements ThirdRequest {

    private NativeResponse nativeResponse;
    private FeedPortraitVideoView videoView;
    /**
     * Stored by request so that the playback callbacks built at render time report against the
     * same entity. onRender waits for it as well as for the response.
     */
    private YLAdEntity entity;

    @Override
    public void onRender(AdBottom bottom, ViewGroup container, final YLInnerAdListener listener) {
        if (container != null && entity != null && nativeResponse != null) {
            // The view and its listeners are created only once per loaded response. Later renders
            // reuse the same view.
            if (videoView == null) {
                videoView = new FeedPortraitVideoView(container.getContext());
                videoView.setAdData((XAdNativeResponse) nativeResponse);
                videoView.setShowProgress(true);
                videoView.setProgressHeightInDp(1);
                videoView.setFeedPortraitListener(new IFeedPortraitListener() {
                    @Override
                    public void playCompletion() {
                        listener.onVideoComplete(entity.getAlli(), false, entity);
                    }

                    @Override
                    public void playError() {
                        listener.onVideoError(entity.getAlli(), false, entity);
                    }

                    @Override
                    public void playPause() {
                        listener.onVideoPause(entity.getAlli(), false, entity);
                    }

                    @Override
                    public void playRenderingStart() {
                        listener.onVideoStart(entity.getAlli(), false, entity);
                    }

                    @Override
                    public void playResume() {
                        listener.onVideoResume(entity.getAlli(), false, entity);
                    }
                });
                videoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on the video are passed to the response's handleClick, with the
                        // video view as the clicked view.
                        nativeResponse.handleClick(videoView);
                    }
                });
            }

            // A view can have only one parent, so it is detached from any other container before
            // addView; otherwise addView would throw IllegalStateException.
            if (videoView.getParent() != null && videoView.getParent() != container) {
                ((ViewGroup) videoView.getParent()).removeViewInLayout(videoView);
            }
            container.setVisibility(View.VISIBLE);
            // Unlike the feed request, this always empties the container, adds the view again at
            // full size and calls play, on every render.
            if (container.getChildCount() != 0) {
                container.removeAllViewsInLayout();
            }
            container.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoView.play();
        }
    }

    @Override
    public void onResume(AdBottom adBottom) {
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void onPause(AdBottom adBottom) {
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onDestroy(AdBottom adBottom) {
        // stop is called before the reference is dropped. After a new load, the next render builds
        // a fresh view because videoView is null.
        nativeResponse = null;
        if (videoView != null) {
            videoView.stop();
            videoView = null;
        }
    }

    @Override
    public void request(final YLInnerAdListener listener, final AdBottom bottom, final YLAdEntity entity, YLAdConstants.AdName name, Context context) {
        // Kept before the load starts, so the load callback and later renders share one entity.
        this.entity = entity;
        BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(context, bottom.getPsid());
        // Asks for creatives sized to the full screen width and height.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(FSScreen.getScreenWidth())
                .setHeight(FSScreen.getScreenHeight())
                .downloadAppConfirmPolicy(1)
                .build();
        mBaiduNativeManager.loadPortraitVideoAd(requestParameters, new BaiduNativeManager.PortraitVideoAdListener() {
            @Override
            public void onAdClick() {
                listener.onClick(bottom.getAlli(), false, entity);
            }

            @Override
            public void onLpClosed() {
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                // Failures go to the listener as 1005 with the error enum's name. A null or empty
                // result in onNativeLoad reports nothing.
                listener.onError(bottom.getAlli(), entity, 1005, "BD onLoadFail error , error type : " + errorCode.name());
            }

            @Override
            public void onNativeLoad(List<NativeResponse> resps) {
                if (resps != null && !resps.isEmpty()) {
                    nativeResponse = resps.get(0);
                    // The entity's materials are replaced by a one-item list built from the first
                    // response's text and icon.
                    List<YLAdEntity.Material> materialList = new ArrayList<>();
                    YLAdEntity.Material material = new YLAdEntity.Material();
                    material.setTitle(nativeResponse.getTitle());
                    material.setIcon(nativeResponse.getIconUrl());
                    material.setSubTitle(nativeResponse.getDesc());
                    materialList.add(material);
                    entity.setMaterials(materialList);
                    listener.onSuccess(bottom.getAlli(), false, entity);
                }
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {
            }
        });
    }

    @Override
    public void proxyDirectUIClick(View view) {

        // Ignored until a load has stored a response, and ignored again after onDestroy.
        if (nativeResponse != null) {
            nativeResponse.handleClick(view);
        }
    }
}
