package com.cmcm.cmgame.gamedata;

import android.content.Context;

import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.utils.AccountCallbackHolder;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/** Reads a JSON file shipped in the assets into a bean; null when it is missing or unreadable. */
public final class AssetJsonLoader {
    private AssetJsonLoader() {
    }

    public static <T> T loadFromAssets(String name, Class<T> type) {
        Context context = AccountCallbackHolder.getContext();
        // With no context yet, returns null, the same as for a missing file.
        if (context == null) {
            return null;
        }
        // The stream is closed on every path. It is read as UTF-8 whatever the device's default
        // charset.
        try (Reader reader = new InputStreamReader(context.getAssets().open(name), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        } catch (Exception e) {
            GameLog.error("AssetJsonLoader", "loadFromAssets " + name, e);
            return null;
        }
    }
}
