package com.draralio.sdk.ylad;

import com.draralio.sdk.ylad.entity.YLAdEntity;

/** What an ad network engine tells the SDK about one ad; alli is the network (alliance) id. */
public interface YLInnerAdListener {
    /**
     * Every call names the network by alli; isCache and entity describe the same ad across calls.
     */
    void onSuccess(int alli, boolean isCache, YLAdEntity entity);

    void onShow(int alli, boolean isCache, YLAdEntity entity);

    void onClick(int alli, boolean isCache, YLAdEntity entity);

    /**
     * Carries the network's code and message, and unlike the other calls no isCache.
     */
    void onError(int alli, YLAdEntity entity, int code, String msg);

    void onVideoStart(int alli, boolean isCache, YLAdEntity entity);

    void onVideoResume(int alli, boolean isCache, YLAdEntity entity);

    void onVideoPause(int alli, boolean isCache, YLAdEntity entity);

    void onVideoComplete(int alli, boolean isCache, YLAdEntity entity);

    void onVideoError(int alli, boolean isCache, YLAdEntity entity);
}
