/*
 * Fetches a cloud configuration from a remote server on a background thread, caches it as a JSON
 * file, and falls back to that cache when the network is down or the request fails. A caller must
 * run init() before start(); start() spawns a thread whose run() calls pullVersion(), which reads
 * the remote version and passes it to pullConfig(). pullConfig uses updateParams and checkVersion
 * to decide whether to download, then saves the file, hands the JSON to CloudConfigStore, and
 * records the new version and update time. Registered listeners receive the parse result and
 * whether it came from the cloud.
 */
package com.cmcm.cmgame.cloud.config;

import android.os.Build;
import android.text.TextUtils;

import com.cmcm.cmgame.cloudconfig.api.ConfigProviderHolder;
import com.cmcm.cmgame.cloudconfig.api.NetworkListener;
import com.cmcm.cmgame.cloudconfig.network.NetworkUtils2;
import com.cmcm.cmgame.fileio.FileUtil;
import com.cmcm.cmgame.fileio.NetUtil;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.utils.DeviceUtils;
import com.cmcm.cmgame.utils.ParamUtils;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * 云配置管理类，从云端拉取和缓存配置。
 */
public class ConfigManager implements Runnable {

  /**
   * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
   * fully built object.
   */
  private static volatile ConfigManager instance;

  /**
   * The process suffix gives each process its own cache file.
   */
  static final String CACHE_FILE_NAME = "cloudmsgadv_" + ConfigProviderHolder.getProcessSuffix() + ".json";

  private String versionUrl = "/getversions.php";

  /**
   * Set by start under its lock and cleared in run's finally block, so only one pull thread exists
   * at a time.
   */
  private volatile boolean running = false;
  private boolean initialized = false;
  /**
   * Remote version accepted by checkVersion; it is written to local_version only after a download
   * is saved and parsed.
   */
  private String pendingVersion;

  // whether the remote version should be requested
  private boolean needVersion;
  // remote newest version
  private volatile String businessVersion;

  /**
   * Rebuilt on every updateParams call.
   */
  private StringBuilder requestUrl;

  /**
   * Guarded by synchronizing on the list itself.
   */
  private final List<NetworkListener> listeners = new LinkedList<>();

  private ConfigManager() {
  }

  public static ConfigManager getInstance() {
    if (instance == null) {
      synchronized (ConfigManager.class) {
        if (instance == null) {
          instance = new ConfigManager();
        }
      }
    }
    return instance;
  }

  /**
   * Throws IllegalAccessError when the server URL is empty; until this succeeds, start refuses to
   * run.
   */
  public void init() {
    if (TextUtils.isEmpty(NetworkUtils2.getServerUrl())) {
      throw new IllegalAccessError("PullCloudConfig init error, the prodect is empty, please check...");
    }
    versionUrl = "https://ups.config-host.example/" + NetworkUtils2.getServerUrl() + "/getversions.php?v=" + encodeParam(ConfigProviderHolder.getVersionCode());
    initialized = true;
  }

  /**
   * With no network it loads the cache directly and returns false. Otherwise it returns
   * pullConfig's result, where true tells run to load the local cache. When needVersion is false
   * the previous businessVersion is reused.
   */
  private boolean pullVersion() {
    if (!NetworkUtils2.isNetworkAvailable(NetworkUtils2.getContext())) {
      GameLog.i("PullCloudConfig", "attempt to use local cache due to network available");
      loadLocalConfig();
      return false;
    }
    if (needVersion) {
      String versionJson = NetUtil.httpGetWithRetry(versionUrl, 2000, 3);
      // The request time is stored whether or not the request succeeded.
      ConfigProviderHolder.putLong("last_request_version_time", System.currentTimeMillis());
      if (TextUtils.isEmpty(versionJson)) {
        GameLog.i("PullCloudConfig", "versionJson null");
        // 没拿到version内容，根据之前的版本来
      } else {
        try {
          JSONObject root = new JSONObject(versionJson);
          JSONObject data = root.optJSONObject("data");
          if (data != null) {
            // An absent key yields an empty string, and an empty version makes updateParams
            // request the config unconditionally.
            businessVersion = data.optString("business_config", "");
            GameLog.i("PullCloudConfig", "bus version " + businessVersion);
          }
        } catch (Exception e) {
          GameLog.e("PullCloudConfig", "parse version error", e);
        }
      }
    } else {
      GameLog.i("PullCloudConfig", "not need version");
    }
    return pullConfig(businessVersion);
  }


  /**
   * Returns true when a download is wanted. With no stored version the remote one is taken as
   * pending; otherwise only a strictly newer one is, e.g. remote 1.2.10 against local 1.2.9
   * compares segment 10 > 9 and returns true.
   */
  private boolean checkVersion(String remoteVersion) {
    if (TextUtils.isEmpty(remoteVersion)) {
      return true;
    }
    String localVersion = ConfigProviderHolder.getString("local_version", "");
    if (TextUtils.isEmpty(localVersion)) {
      pendingVersion = remoteVersion;
      return true;
    }
    GameLog.i("PullCloudConfig", "version " + remoteVersion + " vs " + localVersion);
    int ret = compareVersion(remoteVersion, localVersion);
    if (ret > 0) {
      pendingVersion = remoteVersion;
    }
    return ret > 0;
  }

  private void saveLocalVersion(String newVersion) {
    if (!TextUtils.isEmpty(newVersion)) {
      ConfigProviderHolder.putString("local_version", newVersion);
    }
  }

  // positive if a > b
  // 0 if a == b
  // negative if a < b
  private int compareVersion(String a, String b) {
    if (a == null && b == null) {
      return 0;
    }
    if (a == null) {
      return -1;
    }
    if (b == null) {
      return 1;
    }
    String[] aArray = a.split("\\.");
    String[] bArray = b.split("\\.");

    if (aArray == null && bArray == null) {
      return 0;
    } else if (aArray == null) {
      return -1;
    } else if (bArray == null) {
      return 1;
    }

    int i;
    for (i = 0; i < aArray.length && i < bArray.length; i++) {
      long aInt, bInt;
      try {
        aInt = Long.parseLong(aArray[i]);
      } catch (NumberFormatException e) {
        // A non-numeric segment in a ranks a lower even if b's segment is also non-numeric.
        return -1;
      }
      try {
        bInt = Long.parseLong(bArray[i]);
      } catch (NumberFormatException e) {
        return 1;
      }
      if (aInt > bInt) {
        return 1;
      } else if (aInt < bInt) {
        return -1;
      }
    }
    // When all shared segments match, the longer string wins: 1.2 against 1.2.0 gives 2 - 3 = -1.
    return aArray.length - bArray.length;
  }


  /**
   * Returns true only when the server answered but its error field was not 0 (a missing field
   * reads as -1) or the file could not be saved; run then loads the cache. If nothing changed, the
   * response was empty or parsing threw, the cache is loaded here and false is returned.
   */
  private boolean pullConfig(String version) {
    if (updateParams(version)) {
      String data = NetUtil.httpGetWithRetry(requestUrl.toString(), 2000, 3);
      if (!TextUtils.isEmpty(data)) {
        try {
          JSONObject json = new JSONObject(data);
          if (json.optInt("error", -1) == 0) {
            // The file is written before parsing, and the version is stored only after both
            // succeed, so a failed save leaves the old local_version and the next start still sees
            // the remote one as newer.
            if (FileUtil.saveJson(json, getConfigFilePath())) {
              int result = CloudConfigStore.getInstance().parseConfigDataSync(json);
              notifyListeners(result, true);
              saveLocalVersion(pendingVersion);
              ConfigProviderHolder.putLong("last_update_time", System.currentTimeMillis());
              return false;
            } else {
              GameLog.i("PullCloudConfig", "break for file save error");
              return true;
            }
          } else {
            GameLog.i("PullCloudConfig", "break for content error");
            return true;
          }
        } catch (Exception e) {
          GameLog.e("PullCloudConfig", "", e);
        }
      }
    }
    loadLocalConfig();
    return false;
  }

  /**
   * Notifies listeners with isCloud false.
   */
  private void loadLocalConfig() {
    JSONObject cacheConfig = FileUtil.loadJson(getConfigFilePath());
    int result = CloudConfigStore.getInstance().parseConfigDataSync(cacheConfig);
    notifyListeners(result, false);
  }

  /**
   * Empty input gives null, which StringBuilder.append writes as the text null, e.g. an empty
   * version code becomes apkversion=null.
   */
  private String encodeParam(String param) {
    if (TextUtils.isEmpty(param)) {
      return null;
    }
    return param.replaceAll(" ", "_");
  }

  /**
   * A listener that returns true or throws is removed after this call; one that returns false
   * stays for later notifications.
   */
  private void notifyListeners(int result, boolean isCloud) {
    synchronized (listeners) {
      Iterator<NetworkListener> iterator = listeners.iterator();
      while (iterator.hasNext()) {
        NetworkListener listener = iterator.next();
        // Defaults to true so a throwing listener is dropped.
        boolean end = true;
        try {
          end = listener.onNetworkChanged(result, isCloud);
        } catch (Exception e) {
          GameLog.e("PullCloudConfig", "notify over error", e);
        }
        if (end) {
          iterator.remove();
        }
      }
    }
  }

  /**
   * needVersion is set before the checks; false is returned when init has not run or a pull thread
   * is still active.
   */
  public synchronized boolean start() {
    needVersion = true;
    if (!initialized) {
      return false;
    }
    if (running) {
      return false;
    }
    running = true;
    new Thread(this).start();
    return true;
  }

  @Override
  public void run() {
    // Starts true so an exception in pullVersion also leads to the cache fallback.
    boolean fatal = true;
    try {
      fatal = pullVersion();
    } catch (Exception e) {
      GameLog.e("PullCloudConfig", "pull error", e);
    } finally {
      // Cleared before the fallback load, so a new start can begin while the cache is still
      // loading.
      running = false;
    }
    if (fatal) {
      try {
        loadLocalConfig();
      } catch (Exception e) {
        GameLog.e("PullCloudConfig", "from local error", e);
      }
    }
  }

  /**
   * Context.getDir prefixes the name with app_, which the fallback paths hard-code; API 23 and
   * later use /data/user/0, older releases /data/data.
   */
  public static String getConfigFilePath() {
    try {
      return NetworkUtils2.getContext().getDir("deep_cloud_config", 0).getAbsolutePath() + File.separator + CACHE_FILE_NAME;
    } catch (Exception e) {
      if (Build.VERSION.SDK_INT >= 23) {
        return "/data/user/0/" + ConfigProviderHolder.getHostPackage() + "/app_deep_cloud_config/" + CACHE_FILE_NAME;
      } else {
        return "/data/data/" + ConfigProviderHolder.getHostPackage() + "/app_deep_cloud_config/" + CACHE_FILE_NAME;
      }
    }
  }

  /**
   * Null is ignored; the same listener can be added more than once.
   */
  public void addListener(NetworkListener listener) {
    if (listener != null) {
      synchronized (listeners) {
        listeners.add(listener);
      }
    }
  }

  /**
   * LinkedList.remove drops only the first matching entry.
   */
  public void removeListener(NetworkListener listener) {
    if (listener != null) {
      synchronized (listeners) {
        listeners.remove(listener);
      }
    }
  }

  /**
   * The MD5 of the query string is stored as local_params whenever a download is chosen. It
   * returns false only when the version is present and not newer and the hash matches, e.g. an
   * unchanged version but a changed device language still triggers a request.
   */
  private boolean updateParams(String version) {
    String params = buildParams();
    requestUrl = new StringBuilder();
    requestUrl.append("https://ws.config-host.example/api/GetCloudMsgAdv").append(params);

    String newParams = ParamUtils.getMd5(params);
    String localParams = ConfigProviderHolder.getString("local_params", "");

    GameLog.i("PullCloudConfig", "local params " + localParams + " vs " + newParams);

    if (TextUtils.isEmpty(version) || checkVersion(version)) {
      ConfigProviderHolder.putString("local_params", newParams);
      return true;
    }
    if (newParams != null && !newParams.equalsIgnoreCase(localParams)) {
      ConfigProviderHolder.putString("local_params", newParams);
      return true;
    }
    return false;
  }

  /**
   * Builds the query string beginning with ?; without an override the lan value is
   * language_country.
   */
  private String buildParams() {
    StringBuilder params = new StringBuilder();
    String overrideUrl = ConfigProviderHolder.getOverrideUrl();
    if (TextUtils.isEmpty(overrideUrl)) {
      overrideUrl = DeviceUtils.getLanguage(NetworkUtils2.getContext()) + "_" + DeviceUtils.getCountry(NetworkUtils2.getContext());
    }
    params.append("?lan=").append(encodeParam(overrideUrl));
    params.append("&apkversion=").append(encodeParam(ConfigProviderHolder.getVersionCode()));

    params.append("&channelid=").append(encodeParam(NetworkUtils2.getAppId()));
    params.append("&osversion=").append(encodeParam(Build.VERSION.RELEASE));
    params.append("&mcc=").append(encodeParam(String.valueOf(DeviceUtils.getMCC(NetworkUtils2.getContext()))));
    String s = Build.MODEL;
    if (!TextUtils.isEmpty(s)) {
      // The model is not passed through encodeParam, so an empty model is written explicitly as
      // null.
      params.append("&device=").append(s.replaceAll(" ", "_"));
    } else {
      params.append("&device=null");
    }

    params.append("&resolution=").append(encodeParam(DeviceUtils.getDisplayStr(NetworkUtils2.getContext())))
        .append("&mem_size=").append(DeviceUtils.bytesToMegabytes(DeviceUtils.getTotalMemory(NetworkUtils2.getContext())));
    params.append("&pkg=").append(encodeParam(ConfigProviderHolder.getHostPackage()));
    params.append("&version=").append(1);

    params.append("&aid=").append(encodeParam(DeviceUtils.getAndroidId(NetworkUtils2.getContext())));
    params.append("&branch=").append(encodeParam(DeviceUtils.getPhoneBrand()));
    params.append("&mnc=").append(encodeParam(String.valueOf(DeviceUtils.getMNC(NetworkUtils2.getContext()))));
    params.append("&gaid=").append(encodeParam(ConfigProviderHolder.getExtra()));
    params.append("&net=").append((NetworkUtils2.isWifiConnected(NetworkUtils2.getContext()) ? "1" : "2")); //1 means Wi-Fi is connected, else 2
    params.append("&dpi=").append(encodeParam(DeviceUtils.getScreenDensity(NetworkUtils2.getContext())));
    params.append("&hunter_v=").append(encodeParam(ConfigProviderHolder.getVersionCode()));
    params.append("&append=").append(encodeParam(ConfigProviderHolder.getDefaultUrl()));

    // Removes any spaces left in values that were not encoded, such as the resolution or the
    // device model.
    return params.toString().replaceAll(" ", "");
  }

}
