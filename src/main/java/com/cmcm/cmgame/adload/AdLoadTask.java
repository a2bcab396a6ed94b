package com.cmcm.cmgame.adload;

import android.app.Activity;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.loader.BaseAdLoader;
import com.cmcm.cmgame.adnew.loader.EmptyAdLoader;
import com.cmcm.cmgame.adnew.loaderfactory.AdLoaderFactory;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.gamedata.AdConfig2;
import com.cmcm.cmgame.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the ads of one scene (a page type such as "游戏加载模板插屏"): the ad config's "sceneAdConfig" section lists the
 * scene's slots in order (the channel's list first, else "common"); each becomes a loader, chained so that a failed
 * one hands over to the next, and the listener hears of a failure only when all failed.
 */
public class AdLoadTask {
    private final String scene;
    private final Activity activity;
    private final AdParams params;
    private final IAdLoadListener listener;

    public AdLoadTask(String scene, Activity activity, AdParams params, IAdLoadListener listener) {
        this.scene = scene;
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void load() {
        // The loaders are chained in config order, and each hands over to the next one when it
        // fails.
        BaseAdLoader first = null;
        BaseAdLoader last = null;
        for (AdConfig config : sceneConfigs()) {
            BaseAdLoader loader = AdLoaderFactory.createLoader(activity, config,
                    new AdSource(config.getAdSource()), listener, params);
            if (first == null) {
                first = loader;
            } else {
                last.setNextLoader(loader);
            }
            last = loader;
        }
        // With no slots for the scene, an empty loader still runs, so the listener always hears
        // back.
        if (first == null) {
            first = new EmptyAdLoader(activity, new AdConfig(), new AdSource(""), listener, params);
        }
        // Only the head of the chain is started here; the others run only after a failure.
        first.load();
    }

    private List<AdConfig> sceneConfigs() {
        // The raw value goes through JSON again to turn it into typed slots.
        Object list = AdConfig2.value("sceneAdConfig", scene);
        List<AdConfig> configs = list == null ? null : JsonUtils.fromJson(new TypeToken<List<AdConfig>>() {
        }, JsonUtils.toJson(list));
        // A missing or unreadable section gives no slots rather than null.
        return configs != null ? configs : new ArrayList<AdConfig>();
    }
}
