/*
 * Base each outside ad network extends. init takes the network's app id. onRequest loads an ad for
 * a slot and reports back through the listener. onRender puts the loaded ad into a container.
 * onPause, onResume and onDestroy carry the host's lifecycle to each slot, which is named by its
 * AdBottom.
 */
package com.draralio.sdk.ylad.engine.third;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

/** An outside ad network plugged into the SDK. */
public abstract class ThirdEngine {
    public abstract void init(Context context, String appId);

    public abstract void onRequest(YLInnerAdListener listener, AdBottom bottom, YLAdEntity entity,
                                   YLAdConstants.AdName name, Context context);

    public abstract void onRender(AdBottom bottom, ViewGroup container, YLInnerAdListener listener);

    public abstract void onPause(AdBottom bottom);

    public abstract void onResume(AdBottom bottom);

    public abstract void onDestroy(AdBottom bottom);

    public abstract void proxyDirectUIClick(View view);
}
