/*
 * Holds the parsed ad configuration in memory and keeps it in step with a local preference entry
 * and a remote endpoint. requestAdConfig first loads the cached JSON through loadCachedConfig and
 * init, then refreshAdConfig sends a throttled GET. The response payload is AES-decrypted on the
 * IO dispatcher, then applied and written back to the cache on the main dispatcher. init replaces
 * the page configs, click, show, trade code, app configs and out config that the getters read.
 * getMarkPos also memoizes parsed mark positions per position name, and init does not clear that
 * memo. An exception while loading the cache, applying a config or decrypting a response empties
 * the cached entry.
 */
package com.draralio.sdk.ylad.config;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draralio.sdk.common.executor.Dispatcher;
import com.draralio.sdk.common.executor.handler.YLCoroutineScope;
import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.net.YLICallBack;
import com.draralio.sdk.common.util.AESUtil;
import com.draralio.sdk.common.util.BaseApp;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.common.util.PreferenceUtil;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdClickConfig;
import com.draralio.sdk.ylad.entity.AdIDConfig;
import com.draralio.sdk.ylad.entity.AdMarkNum;
import com.draralio.sdk.ylad.entity.AdPageConfig;
import com.draralio.sdk.ylad.entity.AdShowConfig;
import com.draralio.sdk.ylad.entity.AppConfigEntity;
import com.draralio.sdk.ylad.entity.OutAdConfig;
import com.draralio.sdk.ylad.entity.YLAdConfigEntity;
import com.draralio.sdk.ylad.service.AdConfigService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdConfigManager implements AdConfigService {
    /**
     * Keyed by position concatenated with channel id, so position "a" with channel "7" is stored
     * as "a7". Insertion order follows the response, which decides the feed fallback in
     * getAdConfig.
     */
    private LinkedHashMap<String, AdPageConfig> adPageConfigs = new LinkedHashMap<>();
    private AdClickConfig clickConfig;
    private OutAdConfig outConfig;
    private String tradeCode;
    private int playerStyle;
    private ArrayList<AppConfigEntity> appConfigs;
    private AdShowConfig showConfig;

    private final String logTag = "YL_AD_CFS";
    /**
     * Memo of getMarkPos results per position name. An entry is added only after a parse that runs
     * to the end without an exception, and init never clears it.
     */
    private ConcurrentHashMap<String, SparseArray<AdMarkNum>> markPosCache = new ConcurrentHashMap<>();

    /**
     * 解析YLAdConfigEntity
     */
    public boolean init(YLAdConfigEntity config) {
        try {
            // A missing payload or ad list is rejected before any field is touched, so the
            // previous config stays in effect.
            if (config.getRealData() == null || config.getRealData().getAd_list() == null)
                return false;
            playerStyle = config.getRealData().getFeed_play();
            if (adPageConfigs != null) {
                adPageConfigs.clear();
            }
            //新的配置Entity,广告列表拼接着存放的
            for (AdPageConfig adPageConfig : config.getRealData().getAd_list()) {
                // Entries whose position is null or empty are dropped and can never be looked up.
                if (adPageConfig.getPosition() != null && adPageConfig.getPosition().length() > 0) {
                    adPageConfigs.put(adPageConfig.getPosition() + adPageConfig.getChannel_id(), adPageConfig);
                }
            }
            clickConfig = config.getRealData().getAdClickConfig();
            showConfig = config.getRealData().getAdShowConfig();
            tradeCode = config.getRealData().getTradeCode();
            // A fresh list is built even when the response has no app configs, so getAppConfigByID
            // then finds nothing rather than an older entry.
            appConfigs = new ArrayList<>();
            if (config.getRealData().getAppConfigs() != null) {
                appConfigs.clear();
                appConfigs.addAll(config.getRealData().getAppConfigs());
            }
            outConfig = config.getRealData().getOutConfig();
        } catch (Exception e) {
            FSLogcat.e(logTag, "ad config init error!!!");
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * @param name 广告位名称
     * @return AdPageConfig
     * <p>
     * 获取指定的页面广告配置
     */
    public AdPageConfig getAdConfig(String name) {
        AdPageConfig config = adPageConfigs.get(name);
        // The fallback runs only when the exact key misses, the map is non-empty, the name has the
        // feed prefix and is not the vertical feed name. With a non-empty map, a null name throws
        // NullPointerException at startsWith.
        if(config == null && !adPageConfigs.isEmpty() && name.startsWith(YLAdConstants.AdName.FEED.value) && !TextUtils.equals(name, YLAdConstants.AdName.FEED_VERTICAL.value)){//找到一个可用的作为根配置
            // Walks keys in insertion order and takes the first feed-prefixed key other than the
            // vertical one. For example, with keys vertical, "feedA" and "feedB", a lookup of
            // "feedX" returns feedA's config.
            for (Map.Entry<String, AdPageConfig> entry : adPageConfigs.entrySet()) {
                if(entry.getKey().equals(YLAdConstants.AdName.FEED_VERTICAL.value)){
                    continue;
                }
                if(entry.getKey().startsWith(YLAdConstants.AdName.FEED.value) && entry.getValue() != null){
                    config = entry.getValue();
                    break;
                }
            }
        }
        return config;
    }

    /**
     * 需要计数的广告样式
     */
    @Override
    public int getStyle(String adName, String markType) {
        // The vertical feed name always gets style 10 without consulting the page config.
        if(adName != null && adName.equals(YLAdConstants.AdName.FEED_VERTICAL.value)){//竖屏样式定义
            return 10;
        }
        AdPageConfig config = getAdConfig(adName);
        if(config != null && config.getIdConfigs() != null && !config.getIdConfigs().isEmpty()){
            for(AdIDConfig idConfig: config.getIdConfigs()){
                if(idConfig == null) continue;
                // markType must be non-null. The first id config whose mtid matches and whose
                // style is numeric wins; -1 means no match.
                if(markType.equals(idConfig.getMtid()) && YLMathUtil.isNumeric(idConfig.getStyle())){
                    return Integer.parseInt(idConfig.getStyle());
                }
            }
        }
        return -1;
    }

    public OutAdConfig getOutAdConfig() {
        return outConfig;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public int getPlayerStyle() {
        return playerStyle;
    }

    /**
     * Linear scan returning the first entry with an equal id, or null for an empty id or list.
     */
    public AppConfigEntity getAppConfigByID(String appID) {
        if (appConfigs != null && !appConfigs.isEmpty() && !TextUtils.isEmpty(appID)) {
            for (AppConfigEntity config : appConfigs) {
                if (appID.equals(config.getId())) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * 复杂结构Map->普通基础数据SparseArray
     */
    @Override
    public SparseArray<AdMarkNum> getMarkPos(String position) {
        // Null results from empty mark_pos, an empty map or a parse failure are not memoized, so
        // they are recomputed on each call. An array with no valid entries is memoized.
        SparseArray<AdMarkNum> sparseArray = markPosCache.get(position);
        if(sparseArray != null) {
            return sparseArray;
        }
        AdPageConfig pageConfig = getAdConfig(position);
        if (pageConfig != null) {
            String mark_pos = pageConfig.getMark_pos();
            if (TextUtils.isEmpty(mark_pos)) {
                return null;
            }
            try {
                Gson gson = new Gson();
                // mark_pos is a JSON object from position index to "min" or "min,max". For
                // {"3":"2,5","7":"1"}, key 3 gets min 2 and max 5, and key 7 gets min 1 with no
                // max set.
                Map<String, String> pos_markMap = gson.fromJson(mark_pos, new TypeToken<Map<String, String>>() {
                }.getType());
                if (pos_markMap == null || pos_markMap.isEmpty()) return null;
                sparseArray = new SparseArray<>();
                for (Map.Entry<String, String> entry : pos_markMap.entrySet()) {
                    if (YLMathUtil.isNumeric(entry.getKey()) && YLMathUtil.isNumeric(entry.getKey()) && entry.getValue() != null) {
                        String[] mark = entry.getValue().split(",");
                        if (mark.length >= 1 && YLMathUtil.isNumeric(mark[0])) {
                            AdMarkNum markNum = new AdMarkNum();
                            // Max is set only for exactly two parts with a numeric second part.
                            // "2,5,9" sets min 2 and nothing else.
                            if(mark.length == 2 && YLMathUtil.isNumeric(mark[1])){//有MAX值
                                markNum.setMax(Integer.parseInt(mark[1]));
                            }
                            markNum.setMin(Integer.parseInt(mark[0]));
                            // SparseArray.append still places a key correctly when the map yields
                            // keys out of ascending order.
                            sparseArray.append(Integer.parseInt(entry.getKey()), markNum);
                        }
                    }
                }
                markPosCache.put(position, sparseArray);
            }catch (Exception e){
                FSLogcat.e(logTag,"mark_pos parse error!->" + position);
                e.printStackTrace();
            }
        }
        return sparseArray;
    }

    @Override
    public AdClickConfig getAdClickConfig() {
        return clickConfig;
    }

    @Override
    public AdShowConfig getAdShowConfig() {
        return showConfig;
    }

    @Override
    public void requestAdConfig(String appId) {
        // Loading the cache first lets the getters answer before the network response arrives.
        loadCachedConfig();
        refreshAdConfig(appId);
    }

    @Override
    public void initAdConfigFromCache() {
        loadCachedConfig();
    }

    private void loadCachedConfig() {
        if (BaseApp.get() != null) {
            try {
                // The preference holds the whole serialized YLAdConfigEntity, including the
                // decrypted realData.
                String confi = PreferenceUtil.get("yl_ad_conf", "ad_conf", "");
                if (!TextUtils.isEmpty(confi)) {
                    init(new Gson().fromJson(confi, YLAdConfigEntity.class));
                }
            } catch (Exception e) {
                // Content that cannot be parsed is wiped asynchronously so the next start does not
                // hit it again.
                PreferenceUtil.putAsy("yl_ad_conf", "ad_conf", "");
                e.printStackTrace();
            }
        }
    }

    /**
     * Set only by applyConfig; loadCachedConfig leaves it false. The first network response is
     * therefore applied even when it equals the cached one.
     */
    private boolean configLoaded = false;

    private void applyConfig(YLAdConfigEntity config) {
        try {
            String oldConfig = PreferenceUtil.get("yl_ad_conf", "ad_conf", "");
            // Compares the serialized new config with the stored string. The new response is
            // written only after this call, so the comparison is against the previous response.
            if(configLoaded && !TextUtils.isEmpty(oldConfig) && oldConfig.equals(new Gson().toJson(config)))
            {
                //配置未发生变化不更新
                FSLogcat.e(logTag, "配置未发生变化~");
                return;
            }
            FSLogcat.e(logTag, "配置初始化中!");
            // On failure configLoaded stays unchanged and the field state is whatever init left
            // behind.
            if(!init(config)){
                //解析出错
                return;
            }
            configLoaded = true;
        }catch (Exception e){
            e.printStackTrace();
            PreferenceUtil.putAsy("yl_ad_conf", "ad_conf", "");
        }
    }

    private long lastRequestTime;

    /**
     * 刷新配置，如果配置没有变化都不会更新显示~
     * @param sid
     */
    public void refreshAdConfig(String sid){
        // Throttles to one request per 20 s. A call at 100000 ms after one at 90000 ms is dropped,
        // while one at 111000 ms is sent. onError resets the timestamp so a failed request can be
        // retried at once.
        if(System.currentTimeMillis() - lastRequestTime < 20 * 1000) return;//20秒内只请求1次
        lastRequestTime = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("os","android");
        if(!TextUtils.isEmpty(sid)){
            params.put("sid", sid);
        }
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.VIDEO_AD_CONFIG), params, new YLICallBack<YLAdConfigEntity>() {
            @Override
            public void onSuccess(YLAdConfigEntity config) {
                handleConfig(config);
            }

            @Override
            public void onError(int code, String msg, String e) {
                // onErrorWithInfo leaves the timestamp, so those failures stay throttled.
                lastRequestTime = 0;
            }

            @Override
            public void onErrorWithInfo(int code, String msg, String errorJson, String errorUrl, String ip) {
            }

            public void handleConfig(final YLAdConfigEntity config) {
                YLCoroutineScope.instance.execute(Dispatcher.IO, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AESUtil aesUtil = new AESUtil("YOUR_AES_KEY", "YOUR_AES_IV");
                            // getData carries the encrypted payload. The decrypted bytes are
                            // decoded with the platform default charset and parsed into the Data
                            // section.
                            String realData = new String(aesUtil.decrypt(config.getData().getBytes()));
                            config.setRealData(new Gson().fromJson(realData, YLAdConfigEntity.Data.class));
                            // Applying and persisting run on the main dispatcher, in that order,
                            // so applyConfig still sees the previous stored string.
                            YLCoroutineScope.instance.execute(Dispatcher.MAIN, new Runnable() {
                                @Override
                                public void run() {
                                    applyConfig(config);
                                    // Persisted even when the config was unchanged or init
                                    // rejected it.
                                    PreferenceUtil.putAsy("yl_ad_conf", "ad_conf", new Gson().toJson(config));
                                    return;
                                }
                            });
                        } catch (Exception e) {
                            FSLogcat.e(logTag, "adconfig request decrypt error!");
                            YLCoroutineScope.instance.execute(Dispatcher.MAIN, new Runnable() {
                                @Override
                                public void run() {
                                    // A decryption or parse failure empties the cache, and the
                                    // next start then has no cached config.
                                    PreferenceUtil.putAsy("yl_ad_conf", "ad_conf", "");
                                }
                            });
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
