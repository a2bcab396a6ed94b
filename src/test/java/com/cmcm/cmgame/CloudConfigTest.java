/*
 * Checks that ConfigManager pulls the cloud config, that ConfigReader serves values from it and
 * that a cache file is saved. It then edits both the cache file and the server data, cuts the
 * network, and checks that a second start reads the cache file's value. A listener counts finished
 * pulls, so the test can wait for a pull that started after its own start() call rather than one
 * the app already had running.
 */
package com.cmcm.cmgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.cmcm.cmgame.cloud.config.ConfigManager;
import com.cmcm.cmgame.cloudconfig.ConfigReader;
import com.cmcm.cmgame.cloudconfig.network.NetworkUtils2;
import com.cmcm.cmgame.fileio.FileUtil;
import com.evdalin.htsw.Net;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandIn;

/** GAME-2: the cloud config is fetched and saved to its cache file, which is read when offline. */
@RunWith(RobolectricTestRunner.class)
public class CloudConfigTest {
    @Test
    public void fetchesConfigAndUsesCacheFileOffline() throws Exception {
        // App started the SDK and its pull; this test's own pull starts once no other runs, and tells its listener
        ConfigManager manager = ConfigManager.getInstance();
        AtomicInteger pulls = new AtomicInteger();
        // Counts every pull the listener is told of.
        manager.addListener((result, fromCloud) -> pulls.incrementAndGet() < 0);
        boolean[] started = {false};
        int[] before = {0};
        // Retries start() until it succeeds, then saves the pull count at that moment; the >= 0
        // only keeps the expression true once the count is stored.
        Net.await(() -> started[0] || (started[0] = manager.start()) && (before[0] = pulls.get()) >= 0);
        Net.await(() -> pulls.get() > before[0]);
        // the entry of lowest priority is the one read
        assertEquals(3, ConfigReader.getInt(1, "section_sdk_shortcut", "config_time", 0));
        File cache = new File(ConfigManager.getConfigFilePath());
        assertTrue(cache.exists());

        JSONObject saved = FileUtil.loadJson(cache.getPath());
        JSONArray items = saved.getJSONArray("data");
        // Every cached entry gets 5 and the server entry gets 7, so the value read later shows
        // which source was used.
        for (int i = 0; i < items.length(); i++) items.getJSONObject(i).getJSONObject("key_value").put("config_time", 5);
        FileUtil.saveJson(saved, cache.getPath());
        StandIn.list("gamesdk_cloud_items").getJSONObject(1).getJSONObject("key_value").put("config_time", 7);
        // A null active network reads as offline, which sends the next start to the cache file.
        shadowOf((ConnectivityManager) NetworkUtils2.getContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);

        started[0] = false;
        Net.await(() -> started[0] || (started[0] = manager.start()));
        // Waits until the reload has replaced the value 3 from the first pull.
        Net.await(() -> ConfigReader.getInt(1, "section_sdk_shortcut", "config_time", 0) == 5);
        assertEquals(5, ConfigReader.getInt(1, "section_sdk_shortcut", "config_time", 0));
    }
}
