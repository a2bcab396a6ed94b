/*
 * Exercises each popup interceptor on its own; shouldIntercept returns true when the popup must be
 * stopped. Every request is built by popup from one base PopItemBean JSON. The per-popup flags and
 * counters are seeded in PreferencesUtils under the DialogPrefKeys for id p1 before the
 * interceptor is asked.
 */
package com.cmcm.cmgame.dialog.intercept;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cmcm.cmgame.dialog.intercept.request.DialogRequest;
import com.cmcm.cmgame.dialog.util.DialogPrefKeys;
import com.cmcm.cmgame.magicdialog.bean.PopItemBean;
import com.cmcm.cmgame.utils.JsonUtils;
import com.cmcm.cmgame.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each popup interceptor's gate: what it lets through and what it stops. */
@RunWith(RobolectricTestRunner.class)
public class InterceptorTest {
    /**
     * The current time in whole seconds, the unit that start_time and end_time are given in below.
     */
    private static final long NOW = System.currentTimeMillis() / 1000;

    /**
     * Appends the extra fields to the base JSON after a comma; an empty string leaves the base
     * popup with id p1, a picture and frequency 3. A key that repeats a base field, as
     * picture_url:'' does, is placed after it.
     */
    private static DialogRequest popup(String json) {
        return DialogRequest.obtain().setPopItem(JsonUtils.fromJson(PopItemBean.class,
                "{popups_id:'p1',picture_url:'http://img.example/p.png',frequency:3" + (json.isEmpty() ? "" : "," + json) + "}"));
    }

    @Test
    public void noPictureIsStopped() {
        assertTrue(new PicUrlInterceptor().shouldIntercept(popup("picture_url:''")));
        assertFalse(new PicUrlInterceptor().shouldIntercept(popup("")));
    }

    @Test
    public void aNewUserIsSparedForItsDays() {
        // With one spared day the user still counts as new and the popup is stopped; zero days
        // lets it through.
        assertTrue(new NewUserInterceptor().shouldIntercept(popup("new_user_days:1")));
        assertFalse(new NewUserInterceptor().shouldIntercept(popup("new_user_days:0")));
    }

    @Test
    public void aOneTimePopupStopsOnceClicked() {
        // The clicked flag for p1 is stored before both checks, so only the popup's own clicked
        // field decides the outcome.
        PreferencesUtils.putBoolean(DialogPrefKeys.clickedKey("p1"), true);
        assertTrue(new ClickedInterceptor().shouldIntercept(popup("clicked:true")));
        assertFalse(new ClickedInterceptor().shouldIntercept(popup("clicked:false")));
    }

    @Test
    public void thePopupStopsWhenShownItsFrequency() {
        // With frequency 3, a count of 2 passes and a count of 3 is stopped, so the gate closes
        // once the count reaches the frequency.
        PreferencesUtils.putInt(DialogPrefKeys.showCountKey("p1"), 2);
        assertFalse(new ShowCountInterceptor().shouldIntercept(popup("")));
        PreferencesUtils.putInt(DialogPrefKeys.showCountKey("p1"), 3);
        assertTrue(new ShowCountInterceptor().shouldIntercept(popup("")));
    }

    @Test
    public void thePopupWaitsItsIntervalAfterAShow() {
        // Last shown ten minutes ago, in milliseconds. The 600 s since then fall inside a 3600 s
        // interval, so the popup is stopped, but they exceed a 60 s interval, so it passes.
        PreferencesUtils.putLong(DialogPrefKeys.lastShownKey("p1"), System.currentTimeMillis() - 600_000);
        assertTrue(new ShowIntervalInterceptor().shouldIntercept(popup("interval:3600")));
        assertFalse(new ShowIntervalInterceptor().shouldIntercept(popup("interval:60")));
    }

    @Test
    public void thePopupShowsOnlyInsideItsWindow() {
        // A window from a minute ago to a minute ahead lets the popup through. A window starting a
        // minute from now stops it, and a zero start and end stops it too.
        assertFalse(new ValidityInterceptor().shouldIntercept(popup("start_time:" + (NOW - 60) + ",end_time:" + (NOW + 60))));
        assertTrue(new ValidityInterceptor().shouldIntercept(popup("start_time:" + (NOW + 60) + ",end_time:" + (NOW + 120))));
        assertTrue(new ValidityInterceptor().shouldIntercept(popup("start_time:0,end_time:0")));
    }
}
