package com.cmcm.cmgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.cmcm.cmgame.cloud.config.ConfigManager;
import com.cmcm.cmgame.cloudconfig.CloudConfigManager;
import com.cmcm.cmgame.cloudconfig.ConfigReader;
import com.cmcm.cmgame.cloudconfig.network.NetworkUtils2;
import com.cmcm.cmgame.fileio.FileUtil;
import com.cmcm.cmgame.utils.AccountCallbackHolder;
import com.evdalin.htsw.Net;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.StandIn;

/** GAME-2: the cloud config is fetched and saved to its cache file, which is read when offline. */
@RunWith(RobolectricTestRunner.class)
public class CloudConfigTest {
    @Test
    public void fetchesConfigAndUsesCacheFileOffline() throws Exception {
        AccountCallbackHolder.init(RuntimeEnvironment.getApplication(), "demo-app", "http://xyx.example");
        CloudConfigManager.init();
        // the entry of lowest priority is the one read
        Net.await(() -> ConfigReader.getInt(1, "section_sdk_shortcut", "config_time", 0) == 3);
        File cache = new File(ConfigManager.getConfigFilePath());
        assertTrue(cache.exists());

        JSONObject saved = FileUtil.loadJson(cache.getPath());
        JSONArray items = saved.getJSONArray("data");
        for (int i = 0; i < items.length(); i++) items.getJSONObject(i).getJSONObject("key_value").put("config_time", 5);
        FileUtil.saveJson(saved, cache.getPath());
        StandIn.list("gamesdk_cloud_items").getJSONObject(1).getJSONObject("key_value").put("config_time", 7);
        shadowOf((ConnectivityManager) NetworkUtils2.getContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);

        boolean[] started = {false};
        Net.await(() -> started[0] || (started[0] = ConfigManager.getInstance().start()));
        Net.await(() -> ConfigReader.getInt(1, "section_sdk_shortcut", "config_time", 0) == 5);
        assertEquals(5, ConfigReader.getInt(1, "section_sdk_shortcut", "config_time", 0));
    }
}
