package analytics.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import analytics.sdk.core.ReportClient;
import analytics.sdk.model.CacheRecord;
import analytics.sdk.model.DeviceInfo;
import standin.StandIn;
import upload.Uploader;

/** The infoc SDK from its public entry (QueueConsumer) to the collector stand-in. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own (the graphics mode is part of its key; the other tests use the default): App starts
// the library in every test, and its once-a-process gates (the 6 h beacon, the 10 min cache check) start
// here as in a newly started app.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnalyticsTest {
    /** A table of the kfmt.dat that ships in assets (the game SDK's). */
    private static final String CLICK = "gamemoneysdk_sdk_click";
    /** One process inits once: the common fields keep the device fields taken at the first kfmt.dat load. */
    private static final ContentValues COMMON = new ContentValues();
    private Application app;

    @Before
    public void setUp() {
        System.setProperty("analytics.server.url", "http://127.0.0.1:" + StandIn.HTTP_PORT);
        app = RuntimeEnvironment.getApplication();
    }

    private void init(int appId) {
        // COMMON is static and shared by every test. put replaces the same key each time.
        COMMON.put("app_id", "demo-app");
        QueueConsumer.init(app, "gamemoneysdk_public", COMMON, appId, new DeviceInfo(app));
    }

    private static ContentValues click(String name) {
        ContentValues v = new ContentValues();
        v.put("entry", name);
        v.put("action", 3);
        v.put("extra1", "");
        v.put("extra2", "");
        return v;
    }

    /** The string as the packet carries it: UTF-8 XOR 0x88, in hex. */
    private static String wire(String s) {
        StringBuilder out = new StringBuilder();
        // Each byte is XORed, then masked so it prints as two hex digits. "hi" is 0x68, 0x69,
        // which becomes 0xe0, 0xe1, giving "e0e1".
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) out.append(String.format("%02x", (b ^ 0x88) & 0xff));
        return out.toString();
    }

    private static JSONObject packet(String via, String contains) {
        JSONArray list = StandIn.list("infoc_packets");
        for (int i = 0; i < list.length(); i++) {
            JSONObject p = list.optJSONObject(i);
            if (via.equals(p.optString("via")) && p.optString("payload").contains(contains)) return p;
        }
        return null;
    }

    /** The consumer thread starts 3 s late and uploads run on their own threads. */
    private static void await(Callable<Boolean> done) throws Exception {
        // Up to 400 rounds of 50 ms, about 20 s. Idling the main looper runs main-thread work that
        // the paused Robolectric looper would otherwise hold back.
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The final check makes a timeout fail the test instead of passing silently.
        assertTrue("timed out waiting", done.call());
    }

    @Test
    public void immediateReportIsPostedToTheCollector() throws Exception {
        init(3201);
        QueueConsumer.report(CLICK, click("hello"), true);
        // The payload is searched in its encoded form, so wire() must match the SDK's encoding.
        await(() -> packet("c", wire("hello")) != null);
        assertEquals("3201", packet("c", wire("hello")).getString("app_id"));
    }

    @Test
    public void pauseStoresTheSessionForBulkAndSendsTheActiveBeacon() throws Exception {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        init(3201);
        Robolectric.buildActivity(Activity.class).setup().pause();
        // the session record (event 86) goes to the batch files, which a later cache check sends in bulk
        File batch = new File(app.getFilesDir(), "infoc_sdk_s/batch");
        await(() -> batch.list() != null && batch.list().length > 0 && batch.list()[0].startsWith("86_"));
        // the process's first cache check sends the service-active beacon (event 83, extra "0") to /c/v2/
        await(() -> packet("c", "53000100" + wire("0")) != null);
    }

    @Test
    public void refusedUploadIsKeptInTheUrgentCache() throws Exception {
        init(4404); // not an app the collector knows: it answers result=0
        QueueConsumer.report(CLICK, click("lost"), true);
        File urgent = new File(app.getFilesDir(), "infoc_sdk_s/urgent");
        await(() -> urgent.list() != null && urgent.list().length == 1);
        assertTrue(urgent.list()[0].startsWith(CLICK + "_"));
        // The refused record is cached and nothing is logged as received.
        assertEquals(0, StandIn.list("infoc_packets").length());
    }

    @Test
    public void closedModeDropsReports() throws Exception {
        init(3201);
        // The finally block restores OPEN, so the report below, and later tests, are not dropped.
        ReportClient.getInstance().cacheMode = analytics.sdk.model.CacheMode.CLOSED;
        try {
            QueueConsumer.report(CLICK, click("nope"), true);
        } finally {
            ReportClient.getInstance().cacheMode = analytics.sdk.model.CacheMode.OPEN;
        }
        // records are taken in order: once the later one is sent and no upload is left, the first would be in
        QueueConsumer.report(CLICK, click("sent"), true);
        ThreadPoolExecutor uploads = Uploader.getInstance().executor;
        // The test also waits until no upload task is pending, so a missing "nope" packet means it
        // was dropped, not still in flight.
        await(() -> packet("c", wire("sent")) != null && uploads.getCompletedTaskCount() == uploads.getTaskCount());
        assertNull(packet("c", wire("nope")));
    }

    @Test
    public void encryptedRecordGoesOverTheSocket() throws Exception {
        init(3201);
        CacheRecord record = new CacheRecord();
        record.version = 5;
        record.key = CLICK;
        record.values = click("secret");
        ReportClient.getInstance().enqueue(record);
        // Only the first packet is checked, which relies on this test sending nothing else before
        // it.
        await(() -> StandIn.list("infoc_packets").length() > 0);
        JSONObject p = StandIn.list("infoc_packets").getJSONObject(0);
        assertEquals("socket", p.getString("via"));
        assertEquals(128, p.getInt("key_len")); // the AES key wrapped by the 1024-bit RSA key
        assertEquals(12, p.getInt("iv_len"));
    }
}
