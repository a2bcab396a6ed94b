/*
 * Holds the cloud config as a map from function type to section to a priority-sorted list of
 * entries, behind one lazily created instance. parseConfigData builds a new map from a JSON root
 * and swaps it in whole before telling ConfigCache to refresh, so readers see either the old
 * config or the new one. getConfigList and getConfigValue read without locking and return copies.
 * Writers go through parseConfigDataSync or reloadConfig, which share one lock, and reloadConfig
 * reads the saved file only while the map is empty.
 */
package com.cmcm.cmgame.cloud.config;

import com.cmcm.cmgame.fileio.FileUtil;
import com.cmcm.cmgame.common.log.GameLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudConfigStore {
    /**
     * Volatile so that the double-checked creation in getInstance gives other threads a fully
     * built instance.
     */
    private static volatile CloudConfigStore instance = null;
    /**
     * Replaced whole rather than edited, so the volatile write in parseConfigData makes a new
     * config visible to readers at once.
     */
    private volatile ConcurrentHashMap<Integer, ConcurrentHashMap<String, List<ConfigInfo>>> configMap = new ConcurrentHashMap();
    /**
     * Serializes parsing and file reloads; reads never take it.
     */
    private final Object lock = new Object();

    private CloudConfigStore() {
    }

    public static CloudConfigStore getInstance() {
        if (instance == null) {
            synchronized (CloudConfigStore.class) {
                if (instance == null) {
                    instance = new CloudConfigStore();
                }
            }
        }

        return instance;
    }

    /**
     * Takes the first entry, which after the parse-time sort has the lowest priority number:
     * entries with priorities 5 and 1 yield the data of the priority-1 entry. Returns an empty
     * string when the type or section is absent or that entry has no data.
     */
    public String getConfigValue(Integer type, String section) {
        List configInfos = new ArrayList();
        List list = this.getConfigList(type, section);
        if (list != null) {
            configInfos.addAll(list);
        }

        if (configInfos.size() < 1) {
            return "";
        } else {
            ConfigInfo cfgInfo = (ConfigInfo) configInfos.get(0);
            return cfgInfo != null && cfgInfo.getData() != null ? cfgInfo.getData() : "";
        }
    }

    /**
     * Returns null when the type is unknown or its section has no entries. Otherwise it returns a
     * new list, so callers cannot alter the stored config through it.
     */
    public List<ConfigInfo> getConfigList(Integer type, String section) {
        ConcurrentHashMap sectionMap = this.configMap.get(type);
        if (sectionMap == null) {
            return null;
        } else {
            ArrayList list = new ArrayList();
            List configInfos = (List) sectionMap.get(section);
            if (configInfos != null) {
                list.addAll(configInfos);
            }

            return list.size() > 0 ? list : null;
        }
    }

    // Rebuilds the config map from the "data" array; the previous map stays on failure.
    private int parseConfigData(JSONObject cfgRoot) {
        if (cfgRoot != null && cfgRoot.length() != 0) {
            // The new config is built in a separate map, so readers keep the previous config until
            // the parse succeeds.
            ConcurrentHashMap<Integer, ConcurrentHashMap<String, List<ConfigInfo>>> newConfigMap = new ConcurrentHashMap();
            int count = 0;

            try {
                GameLog.debug("CloudConfig", "start to parse datas:");
                // A missing "data" key makes getJSONArray throw, and the catch below handles that
                // by keeping the old map.
                JSONArray dataArray = cfgRoot.getJSONArray("data");
                // An empty array skips to the log below and returns 0, and the current map is
                // kept.
                if (dataArray != null && dataArray.length() >= 1) {
                    for (int i = 0; i < dataArray.length(); ++i) {
                        JSONObject object = dataArray.getJSONObject(i);
                        // An entry without "func_type" is filed under type 0, and one without
                        // "section" under the empty section, because those are the defaults of
                        // optInt and optString.
                        ConcurrentHashMap sectionMap = newConfigMap.get(object.optInt("func_type"));
                        if (sectionMap == null) {
                            sectionMap = new ConcurrentHashMap(1);
                        }

                        String section = object.optString("section");
                        List configInfos = (List) sectionMap.get(section);
                        if (configInfos == null) {
                            configInfos = new ArrayList();
                        }

                        ConfigInfo cfgInfo = new ConfigInfo();
                        cfgInfo.setFuncType(object.optInt("func_type"));
                        cfgInfo.setPriority(object.optInt("priority"));
                        cfgInfo.setSection(section);
                        // get() throws when "key_value" is missing, so the whole parse fails and
                        // the old map stays.
                        cfgInfo.setData(object.get("key_value").toString());
                        // Entries that share a type and section are appended in array order before
                        // sorting.
                        configInfos.add(cfgInfo);
                        GameLog.debug("CloudConfig", cfgInfo.getSection());
                        sectionMap.put(section, configInfos);
                        newConfigMap.put(object.optInt("func_type"), sectionMap);
                        // Counts every element parsed, so three entries in one section return 3.
                        ++count;
                    }

                    Set<Integer> funcTypeSet = newConfigMap.keySet();

                    for (Integer funcType : funcTypeSet) {
                        ConcurrentHashMap sectionMap = newConfigMap.get(funcType);
                        if (sectionMap != null) {
                            Set<String> sectionSet = sectionMap.keySet();

                            for (String section : sectionSet) {
                                List configInfoList = (List) sectionMap.get(section);
                                if (configInfoList != null && configInfoList.size() > 1) {
                                    // Sorts in place by ascending priority through
                                    // ConfigInfo.compareTo. The sort is stable, so entries with
                                    // equal priorities keep their array order.
                                    Collections.sort(configInfoList);
                                    sectionMap.put(section, configInfoList);
                                }
                            }

                            newConfigMap.put(funcType, sectionMap);
                        }
                    }

                    this.configMap = newConfigMap;
                    // Runs after the swap so that the cache re-reads its keys from the new map.
                    ConfigCache.refreshCache();
                    return count;
                }

                GameLog.debug("CloudConfig", "jsonArray data invalid");
            } catch (Exception e) {
                GameLog.error("CloudConfig", "parse datas failed", e);
            }

            // Reached on an empty array or on any exception, and the previous map is kept.
            return 0;
        } else {
            return 0;
        }
    }

    int parseConfigDataSync(JSONObject cfgRoot) {
        synchronized (this.lock) {
            return this.parseConfigData(cfgRoot);
        }
    }

    /**
     * Reads the saved file only when nothing is loaded yet, so a map filled by a network parse is
     * never overwritten here.
     */
    public void reloadConfig() {
        synchronized (this.lock) {
            if (this.configMap.size() > 0) {
                GameLog.debug("CloudConfig", "cfg already populated : " + this.configMap.size());
                return;
            }
            String path = ConfigManager.getConfigFilePath();
            GameLog.debug("CloudConfig", "realod data from " + path);
            JSONObject json = FileUtil.loadJson(path);
            this.parseConfigData(json);
        }
    }
}
