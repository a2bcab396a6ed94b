package com.draralio.sdk.common.ui.mvp;

import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.data.net.YLCallBack;

import java.util.Map;

/** The data side of a screen: asks the video server and answers its presenter. */
public class YLModel<P extends YLPresenter> {
    protected P presenter;

    @SuppressWarnings("unchecked")
    public void setPresenter(YLPresenter presenter) {
        // Unchecked cast: a presenter of the wrong type fails only when a member of P is used.
        this.presenter = (P) presenter;
    }

    protected void requestData(String url, Map<String, String> params, YLCallBack callBack) {
        // Every model request is sent as a form POST.
        YLCommonRequest.request.requestPost(url, params, callBack);
    }
}
