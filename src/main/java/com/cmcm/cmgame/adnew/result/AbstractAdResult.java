/*
 * Wraps one loaded ad object together with its config and source, and manages its lifecycle.
 * bindAd attaches it to a caller's params and listener, then show displays it; subclasses supply
 * the binding, the display and the view. Subclasses report ad events through the object from
 * getAdOperationListenerProxy. That proxy forwards events to the bound listener and handles show,
 * click, close and skip reporting, using the shown, clicked and closed flags kept here. Reports
 * read the game id and name from the bound params and the ad details from the config, with
 * empty-string fallbacks when either is null.
 */
package com.cmcm.cmgame.adnew.result;

import android.app.Activity;
import android.view.View;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdOperationListener;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.report.gamemoneysdk_sdk_ad_action;
import com.cmcm.cmgame.utils.GameAdUtils;

/**
 * 展示出来{容器|容器内广告}视图。
 * 有生命周期。
 */
public abstract class AbstractAdResult<T> {

    protected static final String TAG = "gamesdk_AdResult";

    protected T originObj;
    protected AdConfig adConfig;
    protected AdSource adSource;


    protected AdParams adParams;
    /**
     * Set by bindAd; show throws IllegalStateException until it is true.
     */
    private boolean bound;
    /**
     * Package-private so the proxy can deduplicate show and click reports and record closing.
     */
    boolean shown;
    boolean clicked;
    IAdOperationListener listener;
    private IAdOperationListener operationListenerProxy = new AdResultOperationProxy(this);
    boolean closed;

    public AbstractAdResult(T originObj, AdConfig adConfig, AdSource adSource) {
        this.originObj = originObj;
        this.adConfig = adConfig;
        this.adSource = adSource;
    }

    /**
     * 与容器绑定广告(数据|视图)。
     */
    public void bindAd(Activity activity, AdParams adParams, IAdOperationListener uiListener) {
        // Params and listener are stored before onBind, so events the subclass fires during
        // binding already reach the caller's listener.
        bound = true;
        this.adParams = adParams;
        this.listener = uiListener;
        onBind(activity, adParams, uiListener);

        // Subclasses that return false from isCallbackBindImmediately get no automatic bind
        // callback here.
        if (isCallbackBindImmediately()) {
            getAdOperationListenerProxy().onBindAdCallback(true);
        }
    }

    protected boolean isCallbackBindImmediately() {
        return true;
    }

    public void report(byte status) {
        new gamemoneysdk_sdk_ad_action().doReportEx(getGameName(),
                getAdId(), "", status,
                getPageType(), getGameName(), getAdType(), getAdSourceName());
    }

    final void reportShow() {
        report((byte) 1);
    }

    final void reportClick() {
        report((byte) 2);
    }

    /**
     * The proxy passes 1 on show, 2 on the first click, 3 on close and 4 on skip.
     */
    protected void exposedActon(int action) {
        GameAdUtils.onAdAction(getGameId(), getExposeAction(), action, getSourceType());
    }

    private String getGameId() {
        return adParams == null ? "" : adParams.getGameId();
    }

    private String getGameName() {
        return adParams != null ? adParams.getGameName() : "";
    }

    private int getExposeAction() {
        return adConfig != null ? adConfig.getExposedActon() : 0;
    }

    public String getAdId() {
        return adConfig != null ? adConfig.getAdId() : "";
    }

    public String getAdType() {
        return adConfig != null ? adConfig.getAdType() : "";
    }

    public String getAdSourceName() {
        return adConfig != null ? adConfig.getAdSource() : "";
    }

    protected String getPageType() {
        return adConfig != null ? adConfig.getPageType() : "";
    }

    protected String getSourceType() {
        return adSource != null ? adSource.getSourceType() : null;
    }


    protected abstract void onBind(Activity activity, AdParams adParams, IAdOperationListener uiListener);

    protected abstract void onHandleShow(Activity activity);

    public abstract View getView();

    public final void show(Activity activity) {
        if (!bound) {
            throw new IllegalStateException("call bindAd(……) first");
        }

        onHandleShow(activity);
    }

    public IAdOperationListener getAdOperationListenerProxy() {
        return operationListenerProxy;
    }

    public void destroy() {
    }

}
