package com.cmcm.cmgame.gamedata;

import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.utils.JsonUtils;
import com.cmcm.cmgame.utils.PreferencesUtils;

/** Keeps the last ad config the server sent, for the next start. */
public final class GameDataManager {
    private GameDataManager() {
    }

    public static void saveAdConfig(String json) {
        // Stored as raw text; each read parses it again.
        PreferencesUtils.putString("key_ad_config_cache", json);
    }

    /** The saved ad config, or null when none was saved. */
    public static CmGameAdConfig getGameAdConfig() {
        String json = PreferencesUtils.getString("key_ad_config_cache", "");
        // An empty string means nothing was saved.
        return json.isEmpty() ? null : JsonUtils.fromJson(CmGameAdConfig.class, json);
    }
}
