/*
 * Exercises AdConfigManager against the answers StandIn serves from its video_ad_configs record.
 * The first test fetches for a known app id and waits until a feed0 config appears. It then checks
 * the trade code, the player style, the styles per position and media id, and the mark positions,
 * and has a second manager read the copy cached in the yl_ad_conf prefs. The other test asks for
 * an unknown id and gets no config, then renames the record's sid and shows that a repeat request
 * is answered. awaitAnswers drains OkHttp's dispatcher and the main looper, so assertions that
 * nothing more happened are not made too early.
 */
package com.draralio.sdk.ylad.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;

import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.ylad.entity.AdMarkNum;
import com.evdalin.htsw.Net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import standin.StandIn;

/** The ad config: fetched for an app id, decrypted, parsed, cached in prefs, asked per position. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {

    @Test
    public void fetchDecryptParseAndCache() throws Exception {
        AdConfigManager manager = new AdConfigManager();
        manager.requestAdConfig("app1");
        // getAdConfig stays null until the answer has been handled, so it marks the end of the
        // fetch.
        Net.await(() -> manager.getAdConfig("feed0") != null);
        assertEquals("T100", manager.getTradeCode());
        assertEquals(2, manager.getPlayerStyle());
        assertEquals(4, manager.getStyle("feed0", "m1"));
        // -1 is what getStyle gives here for a media id with no style under that position.
        assertEquals(-1, manager.getStyle("feed0", "m2"));
        assertEquals(7, manager.getStyle("banner0", "m1"));
        assertEquals(10, manager.getStyle("feed_vertical", "m1"));
        // another feed channel falls back to the feed config
        assertEquals(4, manager.getStyle("feed12", "m1"));
        assertNotNull(manager.getAppConfigByID("bd1"));
        // Keyed by position: entries exist for 3 and 8, with 3 holding min 2 and max 5, and 8
        // holding min 6.
        SparseArray<AdMarkNum> marks = manager.getMarkPos("feed0");
        assertEquals(2, marks.size());
        assertEquals(2, marks.get(3).getMin());
        assertEquals(5, marks.get(3).getMax());
        assertEquals(6, marks.get(8).getMin());

        // a second request within 20 s is not sent
        manager.requestAdConfig("app1");
        // A running or queued call would still be counted, so after draining, a count of 1 shows
        // that the second request never left.
        awaitAnswers();
        assertEquals(1, StandIn.find("video_ad_configs", "sid", "app1").getInt("requests"));

        // the cached config serves a new manager without the network
        Net.await(() -> !RuntimeEnvironment.getApplication().getSharedPreferences("yl_ad_conf", Context.MODE_PRIVATE)
                .getString("ad_conf", "").isEmpty());
        // This manager sends no request, so only the prefs written by the first one can supply its
        // config.
        AdConfigManager cached = new AdConfigManager();
        cached.initAdConfigFromCache();
        assertEquals(4, cached.getStyle("feed0", "m1"));
    }

    /** Waits until the SDK's HTTP calls are answered and their answers ran. */
    private static void awaitAnswers() throws Exception {
        // The client field is private, so reflection reads it from the shared
        // YLCommonRequest.request instance; its Dispatcher counts every call still running or
        // queued.
        Field client = YLCommonRequest.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(YLCommonRequest.request)).dispatcher();
        Net.await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // Idling the main looper after the calls end runs whatever their answers posted there
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unknownAppGetsNoConfigAndMayAskAgain() throws Exception {
        AdConfigManager manager = new AdConfigManager();
        manager.requestAdConfig("nope");
        awaitAnswers();
        // Checked only after the answer has been handled, so null means the unknown id produced no
        // config.
        assertNull(manager.getAdConfig("feed0"));
        // the failed request lifts the 20 s limit
        StandIn.list("video_ad_configs").getJSONObject(0).put("sid", "nope");
        // With the sid renamed the record now matches, but a config arrives only if the failed
        // first request did not block this resend.
        manager.requestAdConfig("nope");
        Net.await(() -> manager.getAdConfig("feed0") != null);
    }
}
