/*
 * Adapts the Baidu mobile ads SDK to the ThirdEngine contract. init registers the app id with the
 * SDK, and onRequest gets a ThirdRequest from RequestFactory and starts its load. The render,
 * lifecycle and click calls are then passed on to that one stored request. Only the latest request
 * is held, so these calls act on whatever onRequest stored last, and they do nothing before any
 * request is stored or after onDestroy.
 */
package com.draralio.sdk.baidu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.AdView;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.third.ThirdEngine;
import com.draralio.sdk.ylad.engine.third.ThirdRequest;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

public class BDEngine extends ThirdEngine {

    /**
     * Set by each onRequest that gets a request from the factory, replacing any earlier one.
     * onDestroy clears it, which turns every forwarding method into a no-op.
     */
    private ThirdRequest request;

    @Override
    public void init(Context context, String appId) {
        initAppSid(context, appId);
    }

    private void initAppSid(Context context, String appId) {
        AdView.setAppSid(context, appId);
    }

    @Override
    public void onDestroy(AdBottom bottom) {
        if (request != null) {
            request.onDestroy(bottom);
        }
        request = null;
    }

    @Override
    public void onPause(AdBottom bottom) {
        if (request != null) {
            request.onPause(bottom);
        }
    }

    @Override
    public void onRender(AdBottom bottom, ViewGroup container, YLInnerAdListener listener) {
        if (request != null) {
            request.onRender(bottom, container, listener);
        }
    }

    @Override
    public void onRequest(YLInnerAdListener listener, AdBottom bottom, YLAdEntity entity,
                          YLAdConstants.AdName name, Context context) {
        // 判断是否有BD广告的jar包
        try {
            // Probes for a Baidu feed class at runtime, so an app built without the Baidu library
            // gets error 1005 here instead of failing later when those classes are first used.
            Class.forName("com.baidu.mobad.feeds.BaiduNativeManager");
        } catch (ClassNotFoundException e) {
            listener.onError(bottom.getAlli(), entity, 1005, "has no baidu sdk");
            return;
        }

        // A placement id (psid) is required. A null bottom or an empty psid takes the else branch
        // and reports 1005 without creating a request.
        if (bottom != null && !android.text.TextUtils.isEmpty(bottom.getPsid())) {
            // Null means neither the alliance id nor the ad name maps to a Baidu request type.
            request = RequestFactory.getInstance().createRequest(bottom, name);
            if (request == null) {
                if (listener != null) {
                    listener.onError(bottom.getAlli(), entity, 1005, "BD type is error!");
                }
                return;
            }
            request.request(listener, bottom, entity, name, context);
        } else {
            if (listener != null) {
                listener.onError(entity.getAlli(), entity, 1005, "BD params illegal!");
            }
        }
    }

    @Override
    public void onResume(AdBottom bottom) {
        if (request != null) {
            request.onResume(bottom);
        }
    }

    @Override
    public void proxyDirectUIClick(View view) {
        if (request != null) {
            request.proxyDirectUIClick(view);
        }
    }
}
