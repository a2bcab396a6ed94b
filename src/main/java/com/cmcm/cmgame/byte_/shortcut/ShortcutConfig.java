/*
 * Holds the shortcut settings read from the cloud config section as a process-wide singleton.
 * reload rebuilds a map from each configured source name to its type, games, icon and title, and
 * also reads the delay time. A network change only sets dirty, and the next public read reloads
 * first. getShortcutInfo then finds the item for a game id, falling back to a "default" source,
 * and turns it into a GameShortcutInfo. The map and configTime are only touched while holding
 * lock.
 */
package com.cmcm.cmgame.byte_.shortcut;

import android.text.TextUtils;

import com.cmcm.cmgame.cloudconfig.ConfigReader;
import com.cmcm.cmgame.cloudconfig.api.NetworkListener;
import com.cmcm.cmgame.cloud.config.ConfigManager;
import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.byte_.model.GameShortcutInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShortcutConfig {

    //shortcut_key<--->list
    static final class ShortcutConfigItem {
        /**
         * When type equals "game", buildShortcutInfo takes the title and icon from game data; any
         * other type is used as the shortcut URL, with this item's icon and title.
         */
        String type;
        List<String> games;
        String icon;
        String title;
    }

    /**
     * Volatile so that the double-checked getInstance never hands out a reference before
     * construction is visible to other threads.
     */
    private static volatile ShortcutConfig instance;

    /**
     * Keyed by source name from the comma-separated configs list; a source named "default" doubles
     * as the fallback for unmatched games.
     */
    private Map<String, ShortcutConfigItem> items = new HashMap<>();

    // config_time, in ms
    private long configTime = 0;

    /**
     * The zero-length array only serves as the monitor guarding items and configTime.
     */
    private final Byte[] lock = new Byte[0];

    // if dirty, reload.
    boolean dirty = false;

    /**
     * Registered with ConfigManager in the constructor; it only flips dirty and leaves the reload
     * to the next read.
     */
    private NetworkListener configListener = new ConfigRefreshListener(this);


    /**
     * Runs once from getInstance; the initial reload fills items and configTime, so the first
     * reads find data without waiting for a network change.
     */
    private ShortcutConfig() {
        final ConfigManager configManager = ConfigManager.getInstance();
        configManager.addListener(configListener);

        reload();
    }

    private void reloadIfDirty() {
        if (dirty) {
            reload();
        }
    }

    // called with lock held
    private void clearItems() {
        items.clear();
    }

    /**
     * Rebuilds the whole map under the lock so readers never see a half-built set. For example,
     * configs "a,,b" yields the sources "a", "" and "b", and the empty one is skipped. A source
     * whose type is empty is dropped, while empty games, icon or title values are kept.
     */
    private void reload() {
        synchronized (lock) {
            clearItems();

            loadConfigTime();

            String source_list = ConfigReader.getString(3, "section_sdk_shortcut", "configs", "");

            String[] sources = source_list.split(",");

            for (String source : sources) {
                if (TextUtils.isEmpty(source)) {
                    continue;
                }

                //1. get type
                String type = ConfigReader.getString(3, "section_sdk_shortcut", source, "");
                if (TextUtils.isEmpty(type)) {
                    continue;
                }
                //2. get games
                String gamesConfigKey = source + "_games";

                String games = ConfigReader.getString(3, "section_sdk_shortcut", gamesConfigKey, "");

                //3. get icon
                String iconConfigKey = source + "_icon";
                String icon = ConfigReader.getString(3, "section_sdk_shortcut", iconConfigKey, "");

                //4. get title
                String titleConfigKey = source + "_title";
                String title = ConfigReader.getString(3, "section_sdk_shortcut", titleConfigKey, "");

                //5. put into pool
                ShortcutConfigItem item = new ShortcutConfigItem();
                item.type = type;
                item.icon = icon;
                item.title = title;
                // Copied into an ArrayList so the list can be modified. An empty games value
                // splits to a single "" entry, which no non-empty game id can match.
                item.games = new ArrayList<>(Arrays.asList(games.split(",")));

                items.put(source, item);
            }

            // Cleared only after the rebuild, so a read that checks dirty mid-reload still
            // triggers its own reload.
            dirty = false;
        }
    }


    private void loadConfigTime() {
        // The config stores seconds: a value of 30 becomes 30000 ms, and a missing key gives 0,
        // which means no delay.
        configTime = ConfigReader.getLong(3, "section_sdk_shortcut", "config_time", 0);

        // unit : seconds -> ms
        configTime *= 1000;
    }

    public long getConfigTime() {
        // The reload check happens outside the lock; the read itself is locked so it never runs
        // during a reload.
        reloadIfDirty();

        synchronized (lock) {
            return configTime;
        }
    }

    public static ShortcutConfig getInstance() {
        // Double-checked: the unsynchronized test skips locking once the instance exists, and the
        // second test stops two threads from both constructing it.
        if (instance == null) {
            synchronized (ShortcutConfig.class) {
                if (instance == null) {
                    instance = new ShortcutConfig();
                }
            }
        }

        return instance;
    }

    //reload lock
    private String findItemKey(String gameId) {
        String sourceKey = null;

        // Scans every item without stopping early, so if a game id appears in several sources, the
        // one visited last in HashMap order wins.
        for (Map.Entry<String, ShortcutConfigItem> item : items.entrySet()) {
            List<String> gameIds = item.getValue().games;
            if (gameIds != null && gameIds.contains(gameId)) {
                sourceKey = item.getKey();
            }
        }

        // The fallback applies only when no source listed the game and a "default" source was
        // configured; otherwise the key stays null.
        if (TextUtils.isEmpty(sourceKey) && items.containsKey("default")) {
            sourceKey = "default";
        }

        return sourceKey;
    }


    //reload lock
    private ShortcutConfigItem findItem(String gameId) {
        String key = findItemKey(gameId);

        // A null key means no specific or default source exists, so no shortcut is offered for
        // this game.
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        return items.get(key);
    }


    public GameShortcutInfo getShortcutInfo(String gameId) {
        // An empty id returns null before any reload or locking happens.
        if (TextUtils.isEmpty(gameId)) {
            return null;
        }
        //check and try to load latest.
        reloadIfDirty();

        // Lookup and build run under the same lock, so the item cannot be cleared by a concurrent
        // reload while in use.
        synchronized (lock) {
            final ShortcutConfigItem item = findItem(gameId);
            if (item == null) {
                return null;
            }

            return buildShortcutInfo(gameId, item);
        }
    }


    private GameShortcutInfo buildShortcutInfo(String gameId, ShortcutConfigItem item) {
        String url = null;
        String title = null;
        String icon = null;
        final String type = item.type;
        boolean configType = TextUtils.equals(type, "game");
        if (configType) {
            url = String.format("cfgame://game?game_id=%s", gameId);

            GameInfo gameInfo = GameInfoRepository.getGameInfo(gameId);
            if (gameInfo != null) {
                title = gameInfo.getName();
                icon = gameInfo.getIconUrlSquare();
            }
        } else {
            // For non-game items the type string itself is the target URL, paired with the
            // configured title and icon.
            url = type;
            title = item.title;
            icon = item.icon;
        }
        return new GameShortcutInfo(icon, title, url);
    }

}
