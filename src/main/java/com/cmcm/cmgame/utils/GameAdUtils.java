/*
 * Decides from counters kept in PreferencesUtils whether a game launch should show an ad, forwards
 * ad events to the IGameAdCallback held by AccountCallbackHolder, and reads typed fields from the
 * interaction ad config. The config is loaded once into AdConfigStore and reused, and each field
 * lookup searches the current channel's section before the common one.
 */
package com.cmcm.cmgame.utils;

import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.IGameAdCallback;
import com.cmcm.cmgame.ad.AdConfigStore;
import com.cmcm.cmgame.gamedata.GameDataManager;
import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class GameAdUtils {
    /**
     * One counter for all games, covering the current day.
     */
    private static int getTodayPlayCount() {
        return PreferencesUtils.getInt("key_today_play_game_num_", 0);
    }

    /**
     * Compares year, month and day in the default time zone, so 23:59 and 00:01 the next day are
     * different days.
     */
    public static boolean isSameDay(long timestamp) {
        Date date = new Date(timestamp);
        Calendar c1 = Calendar.getInstance();
        Date now = new Date();
        c1.setTime(now);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
                && c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Overwrites the stored time with now on every call; a stored 0 means no earlier play and
     * counts as a new day.
     */
    private static boolean updateLastPlayAndCheckSameDay() {
        long last = PreferencesUtils.getLong("key_last_play_game_", 0);
        PreferencesUtils.putLong("key_last_play_game_", System.currentTimeMillis());
        if (last == 0) {
            return false;
        }
        return isSameDay(last);
    }

    private static int getFirstPlayCount(String gameId) {
        return PreferencesUtils.getInt("key_first_play_num_" + gameId, 0);
    }

    /**
     * Per game, the first firstPlayIntervalNum calls only count and return false, the next returns
     * true once, and later calls use the shared daily counter.
     */
    public static boolean shouldShowAd(String gameId, int firstPlayIntervalNum, int dailyMax) {
        int num = getFirstPlayCount(gameId);
        if (num < firstPlayIntervalNum) {
            PreferencesUtils.putInt("key_first_play_num_" + gameId, num + 1);
            return false;
        }
        if (!PreferencesUtils.getBoolean("key_first_play_first_" + gameId, false)) {
            PreferencesUtils.putBoolean("key_first_play_first_" + gameId, true);
            return true;
        }
        // With dailyMax 3, plays that read 0, 1 and 2 show nothing and bump the count; the play
        // that reads 3 shows an ad and resets it to 0, so ads come every fourth play within a day.
        if (updateLastPlayAndCheckSameDay()) {
            int todayCount = getTodayPlayCount();
            PreferencesUtils.putInt("key_today_play_game_num_", todayCount + 1);
            if (todayCount < dailyMax) {
                return false;
            } else {
                PreferencesUtils.putInt("key_today_play_game_num_", 0);
                return true;
            }
        } else {
            // The first play of a new day, or the first ever recorded, resets the count and shows
            // no ad.
            PreferencesUtils.putInt("key_today_play_game_num_", 0);
            return false;
        }
    }

    /**
     * 用于资源位game_id广告上报
     */
    public static void onAdAction(String gameId, int actionId, int platformId) {
        onAdAction(gameId, actionId, platformId, "");

    }

    /**
     * showId must be non-null since isEmpty is called on it; an empty one becomes a fixed default
     * label. Nothing is sent when no callback is registered.
     */
    public static void onAdAction(String gameId, int actionId, int platformId, String showId) {
        if (gameId == null) {
            gameId = "";
        }
        if (showId.isEmpty()) {
            showId = "穿山甲";
        }
        IGameAdCallback cb = AccountCallbackHolder.getCallback();
        if (cb != null) {
            cb.onGameAdAction(gameId, actionId, platformId, showId);
        }
    }

    public interface AdConfigCallback {
        void onAdConfigLoaded(CmGameAdConfig result);
    }

    /**
     * A cached config reaches the callback at once on the calling thread; otherwise loading is
     * left to a ConfigFetchTask run by TaskExecutor.
     */
    public static void fetchAdConfig(AdConfigCallback cb) {
        if (AdConfigStore.getAdConfig() != null) {
            cb.onAdConfigLoaded(AdConfigStore.getAdConfig());
        } else {
            TaskExecutor.execute(new ConfigFetchTask(cb));
        }
    }

    /**
     * Asks GameDataManager only while AdConfigStore is empty, so a null load is tried again on the
     * next call.
     */
    public static CmGameAdConfig getAdConfig() {
        if (AdConfigStore.getAdConfig() != null) {
            return AdConfigStore.getAdConfig();
        }
        AdConfigStore.setAdConfig(GameDataManager.getGameAdConfig());
        return AdConfigStore.getAdConfig();
    }

    // Looks up a field in the channel's interaction ad config, then in the common one; per-game entries win over "default".
    private static Object lookupAdConfigField(String gameId, String fieldName, Object def) {
        CmGameAdConfig cfg = getAdConfig();
        if (cfg != null && cfg.getAdConfig() != null) {
            String clientChannel = AccountCallbackHolder.getCn();
            Map<String, Map<String, Map<String, Object>>> cnCfg = (Map) cfg.getAdConfig().get(clientChannel);
            if (cnCfg != null) {
                Map<String, Map<String, Object>> inertcions = cnCfg.get("interactionADConfig");
                if (inertcions != null) {
                    Map<String, Object> perGame = inertcions.get(gameId);
                    // Uses containsKey, not a null test, so a field stored with a null value still
                    // ends the search.
                    if (perGame != null && perGame.containsKey(fieldName)) {
                        return perGame.get(fieldName);
                    }
                    Map<String, Object> def2 = inertcions.get("default");
                    if (def2 != null && def2.containsKey(fieldName)) {
                        return def2.get(fieldName);
                    }
                }
            }
            // Reached when the channel section lacks the field in both its per-game and default
            // entries, or is absent.
            cnCfg = (Map) cfg.getAdConfig().get("common");
            if (cnCfg != null) {
                Map<String, Map<String, Object>> inertcions = cnCfg.get("interactionADConfig");
                if (inertcions != null) {
                    Map<String, Object> perGame = inertcions.get(gameId);
                    if (perGame != null && perGame.containsKey(fieldName)) {
                        return perGame.get(fieldName);
                    }
                    Map<String, Object> def2 = inertcions.get("default");
                    if (def2 != null && def2.containsKey(fieldName)) {
                        return def2.get(fieldName);
                    }
                }
            }
        }
        return def;
    }

    /**
     * The found value, or def when none is found, is turned into a string and parsed as cls; a
     * null or empty string returns def unparsed.
     */
    public static <T> T getAdConfigValue(String gameId, String fieldName, T def, Class<T> cls) {
        Object value = lookupAdConfigField(gameId, fieldName, def);
        String v = "";
        if (value != null) {
            v = value.toString();
        }
        if (TextUtils.isEmpty(v)) {
            return def;
        }
        try {
            if (cls.equals(Integer.class) || cls.equals(int.class)) {
                // Integer goes through Double so values such as 2.7 or "3.0" give 2 or 3; the
                // other types parse the string as it stands.
                return (T) Integer.valueOf(Double.valueOf(v).intValue());
            } else if (cls.equals(Long.class) || cls.equals(long.class)) {
                return (T) Long.valueOf(v);
            } else if (cls.equals(Boolean.class) || cls.equals(boolean.class)) {
                return (T) Boolean.valueOf(v);
            } else if (cls.equals(Short.class) || cls.equals(short.class)) {
                return (T) new Short(v);
            } else if (cls.equals(Float.class) || cls.equals(float.class)) {
                return (T) Float.valueOf(v);
            } else if (cls.equals(Double.class) || cls.equals(double.class)) {
                return (T) Double.valueOf(v);
            } else if (cls.equals(Byte.class) || cls.equals(byte.class)) {
                return (T) Byte.valueOf(v);
            } else if (cls.equals(Character.class) || cls.equals(char.class)) {
                return (T) Character.valueOf(v.charAt(0));
            } else if (cls.equals(String.class)) {
                return (T) v;
            }
        } catch (Exception context) {
            Log.e("TAG", "context", context);
        }


        return def;
    }
}
