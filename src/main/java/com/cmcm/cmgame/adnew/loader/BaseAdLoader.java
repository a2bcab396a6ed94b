/*
 * Runs one ad source's load as a link in a chain of loaders. load either hands off to the next
 * loader when no ad id is configured, or calls the subclass's doLoadSelf. Subclasses report
 * results through adListener, a proxy that marks this loader as succeeded on load. On failure, the
 * proxy moves to the next loader and sends error reports. When no next loader remains, a
 * LoadNextFailureTask is posted through MainThreadPoster to tell the caller's listener that every
 * loader failed. setNextLoader must link the chain before load, and destroy stops further
 * hand-offs down the whole chain.
 */
package com.cmcm.cmgame.adnew.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.report.AdErrorReporter;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.GameAdUtils;
import com.cmcm.cmgame.utils.MainThreadPoster;

import java.util.List;

/**
 * Ad loader 基类。
 */
@SuppressWarnings("WeakerAccess")
public abstract class BaseAdLoader {

    protected static final String TAG = "gamesdk_AdLoader";

    protected AdParams adParams;
    public AdConfig adConfig;
    public AdSource adSource;
    protected Activity activity;
    protected Context applicationContext;
    public AdListenerProxy adListener;
    protected String adId;
    protected String adType;
    /**
     * Next link in the chain. setNextLoader sets it, and destroy destroys and clears it.
     */
    private BaseAdLoader mNextLoader;
    /**
     * Set by destroy; makes loadNext return early so late failures from a destroyed chain are
     * dropped.
     */
    private boolean mIsDestroy;

    /**
     * Set only by the proxy's onAdLoaded and read by getSucceedLoader.
     */
    private boolean mLoadSucceed;

    /**
     * Reads the application context, ad id and ad type at construction. A null activity or config
     * throws NullPointerException here.
     */
    public BaseAdLoader(Activity activity, AdConfig config, AdSource adSource, IAdLoadListener listener, AdParams params) {
        this.activity = activity;
        this.applicationContext = activity.getApplication();
        this.adListener = new AdListenerProxy(listener);
        this.adParams = params;
        this.adSource = adSource;
        this.adId = config.getAdId();
        this.adType = config.getAdType();
        this.adConfig = config;
    }

    /**
     * 加载广告；广告id未设置时直接交给下一个加载器。
     */
    public void load() {
        // A null or empty ad id skips this source. The chain moves on first, then the gap is
        // logged unless a subclass turns off needLoadWhenError.
        if (TextUtils.isEmpty(adId)) {
            loadNext();
            if (needLoadWhenError()) {
                logWithAdParams("load - 广告id 未设置 ");
            }
            return;
        }
        doLoadSelf();
    }

    protected boolean needLoadWhenError() {
        return true;
    }

    public void loadNext() {
        if (mIsDestroy) {
            return;
        }

        // At the chain's end the failure callback is posted through MainThreadPoster rather than
        // called inline.
        if (mNextLoader != null) {
            mNextLoader.load();
        } else {
            MainThreadPoster.post(new LoadNextFailureTask(this));
        }
    }

    public void logWithAdParams(String msg) {
        GameLog.log(TAG, String.format("%s, %s, %s, 广告类型：%s, adId:%s,",
                msg, getPageType(), getSourceType(), adType, adId));
    }

    protected void report(byte status) {
        new gamemoneysdk_sdk_ad_action().doReportEx(getGameName(),
                adId, "", status,
                getPageType(), getGameName(), adType, getAdSourceName());
    }

    private void reportShow() {
        report((byte) 1);
    }

    private void reportClick() {
        report((byte) 2);
    }

    private void reportUnGetAd() {
        report((byte) 21);
    }

    protected void reportErrorDetail(String notifyMsg, int errCode, String errMsg) {
        AdErrorReporter.report(notifyMsg + "-" + getPageType(), errCode, errMsg);
    }

    public void setNextLoader(BaseAdLoader loader) {
        mNextLoader = loader;
    }

    public class AdListenerProxy implements IAdLoadListener {
        IAdLoadListener mAdListener;

        AdListenerProxy(IAdLoadListener listener) {
            mAdListener = listener;
        }

        @Override
        public void onAdLoaded(List<AbstractAdResult<?>> result) {
            // Success is recorded before the callback, and exceptions from the caller's listener
            // are swallowed, so this loader still counts as succeeded.
            mLoadSucceed = true;

            try {
                if (mAdListener != null) {
                    mAdListener.onAdLoaded(result);
                }
            } catch (Exception ignore) {
            }
        }

        @Override
        public void onAdFailed(String notifyMsg, int errCode, String errMsg) {
            // Failure falls through to the next loader first; only then are the miss and the error
            // details reported for this loader.
            loadNext();

            reportUnGetAd();
            reportErrorDetail(notifyMsg, errCode, errMsg);
        }
    }

    protected void exposedActon(int status) {
        GameAdUtils.onAdAction(getCurGameId(), getExposeAction(), status, getSourceType());
    }

    private int getExposeAction() {
        return adConfig != null ? adConfig.getExposedActon() : 0;
    }

    private String getGameName() {
        return adParams != null ? adParams.getGameName() : "";
    }

    protected abstract String getAdSourceName();

    private String getPageType() {
        return adConfig != null ? adConfig.getPageType() : "";
    }

    protected String getSourceType() {
        return adSource != null ? adSource.getSourceType() : null;
    }

    private String getCurGameId() {
        return adParams == null ? "" : adParams.getGameId();
    }

    /**
     * Falls back to 1, the builder's default, once params are gone, for example after destroy.
     */
    protected int getLoadAdCount() {
        return adParams != null ? adParams.getLoadAdCount() : 1;
    }


    /**
     * 获取到广告加载器。
     *
     * @return A succeed loader, NULL for all failed.
     */
    public BaseAdLoader getSucceedLoader() {
        // Walks the chain in order and returns the first loader whose proxy saw onAdLoaded. For a
        // chain A then B where only B loaded, A returns B, and it returns null if none loaded.
        if (mLoadSucceed) {
            return this;
        }

        return mNextLoader != null ? mNextLoader.getSucceedLoader() : null;
    }

    /**
     * Destroys and unlinks the rest of the chain recursively. Afterwards the game id and name
     * getters fall back to empty strings.
     */
    public void destroy() {
        this.mIsDestroy = true;
        this.activity = null;

        if (mNextLoader != null) {
            mNextLoader.destroy();
            mNextLoader = null;
        }

        this.adParams = null;
    }

    protected abstract void doLoadSelf();
}
