/*
 * Drives BDEngine through the calls an ad engine makes: init with an app sid, onRequest for a
 * slot, onRender into a container, then a click on the rendered view. Every YLInnerAdListener
 * callback appends a short tag to calls, so the tests assert on the text and order of that log. A
 * slot with an empty psid and an engine without an app sid must each end in onError.
 */
package com.draralio.sdk.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.baidu.mobads.component.FeedNativeView;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;
import com.evdalin.htsw.Net;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** VIDEO-6: the Baidu engine as the ad engine drives it: request, render, show and click; bad slots. */
@RunWith(RobolectricTestRunner.class)
public class BDEngineTest {
    /**
     * An activity built through setup serves as the engine's context and as the host of the render
     * container.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Logs listener callbacks in arrival order. Success, show and click entries carry the alli,
     * and error entries carry the code and message.
     */
    private final List<String> calls = new ArrayList<>();

    private final YLInnerAdListener listener = new YLInnerAdListener() {
        public void onSuccess(int alli, boolean c, YLAdEntity e) { calls.add("success " + alli); }
        public void onShow(int alli, boolean c, YLAdEntity e) { calls.add("show " + alli); }
        public void onClick(int alli, boolean c, YLAdEntity e) { calls.add("click " + alli); }
        public void onError(int alli, YLAdEntity e, int code, String msg) { calls.add("error " + code + " " + msg); }
        public void onVideoStart(int alli, boolean c, YLAdEntity e) { calls.add("start"); }
        public void onVideoResume(int alli, boolean c, YLAdEntity e) { calls.add("resume"); }
        public void onVideoPause(int alli, boolean c, YLAdEntity e) { calls.add("pause"); }
        public void onVideoComplete(int alli, boolean c, YLAdEntity e) { calls.add("complete"); }
        public void onVideoError(int alli, boolean c, YLAdEntity e) { calls.add("video error"); }
    };

    /**
     * Builds an AdBottom from JSON with the given alli and psid; an empty psid makes the bad slot
     * used in badSlotsAnswerErrors.
     */
    private static AdBottom bottom(int alli, String psid) {
        return new Gson().fromJson("{\"alli\":" + alli + ",\"psid\":\"" + psid + "\"}", AdBottom.class);
    }

    @Test
    public void feedAdLoadsRendersShowsAndClicks() throws Exception {
        BDEngine engine = new BDEngine();
        engine.init(activity, "sid1");
        AdBottom slot = bottom(4005, "p1");
        YLAdEntity ad = new Gson().fromJson("{\"alli\":4005}", YLAdEntity.class);
        engine.onRequest(listener, slot, ad, YLAdConstants.AdName.BANNER, activity);
        // onRequest answers asynchronously, so the test waits for the success entry before
        // rendering.
        Net.await(() -> calls.contains("success 4005"));
        FrameLayout container = new FrameLayout(activity);
        // The container is set as the activity's content before onRender, so the rendered view
        // sits in an attached hierarchy.
        activity.setContentView(container);
        engine.onRender(slot, container, listener);
        // onRender must place a FeedNativeView as the container's first child, or this cast fails.
        FeedNativeView view = (FeedNativeView) container.getChildAt(0);
        // Rendering alone reports the show; the click entry appears only after performClick.
        assertTrue(calls.contains("show 4005"));
        view.performClick();
        assertTrue(calls.contains("click 4005"));
    }

    @Test
    public void badSlotsAnswerErrors() throws Exception {
        BDEngine engine = new BDEngine();
        engine.init(activity, "sid1");
        YLAdEntity ad = new Gson().fromJson("{\"alli\":4005}", YLAdEntity.class);
        engine.onRequest(listener, bottom(4005, ""), ad, YLAdConstants.AdName.FEED, activity);
        // The empty psid is refused at once, with no await, so the error is the first entry in
        // calls before the next request.
        assertEquals("error 1005 BD params illegal!", calls.get(0));
        // without an app sid the network refuses
        engine.init(activity, "");
        // After re-init with an empty sid, the request passes the parameter check. The load then
        // fails asynchronously, so the test waits for a second entry.
        engine.onRequest(listener, bottom(4005, "p1"), ad, YLAdConstants.AdName.FEED, activity);
        Net.await(() -> calls.size() == 2);
        assertTrue(calls.get(1).startsWith("error 1005 BD onLoadFail"));
    }
}
