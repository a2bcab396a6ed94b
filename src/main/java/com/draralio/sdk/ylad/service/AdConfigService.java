package com.draralio.sdk.ylad.service;

import android.util.SparseArray;

import com.draralio.sdk.ylad.entity.AdClickConfig;
import com.draralio.sdk.ylad.entity.AdMarkNum;
import com.draralio.sdk.ylad.entity.AdShowConfig;

/** The ad configuration: fetched for an app id, cached, and asked per position. */
public interface AdConfigService {
    int getStyle(String adName, String markType);

    SparseArray<AdMarkNum> getMarkPos(String position);

    AdClickConfig getAdClickConfig();

    AdShowConfig getAdShowConfig();

    /**
     * The getters answer from the config currently held, so fetch it or load it from cache first.
     */
    void requestAdConfig(String appId);

    void initAdConfigFromCache();
}
