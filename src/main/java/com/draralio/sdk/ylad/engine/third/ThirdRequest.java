package com.draralio.sdk.ylad.engine.third;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

/** One kind of ad of a network: loads it, then shows it in a container and follows its lifecycle. */
public interface ThirdRequest {
    /**
     * Loading results come through listener; pass the same bottom to the later lifecycle calls.
     */
    void request(YLInnerAdListener listener, AdBottom bottom, YLAdEntity entity, YLAdConstants.AdName name, Context context);

    void onRender(AdBottom bottom, ViewGroup container, YLInnerAdListener listener);

    void onPause(AdBottom bottom);

    void onResume(AdBottom bottom);

    /**
     * Ends the ad of this bottom; no further calls are expected for it.
     */
    void onDestroy(AdBottom bottom);

    void proxyDirectUIClick(View view);
}
