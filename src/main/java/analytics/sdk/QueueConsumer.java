/*
 * Static entry point of the SDK. init copies the channel name, common fields and app id into the
 * DataParser singleton and the app context into the ReportClient singleton, registers broadcast
 * receivers and an activity lifecycle tracker, and sets the initialized flag last. report wraps
 * caller data in a CacheRecord and passes it to ReportClient.enqueue unless caching is CLOSED. The
 * other static fields are process-wide settings that other classes read through getters, such as
 * the session and uptime switches that DataParser checks when it stamps common fields.
 */
package analytics.sdk;

import android.app.Application;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.os.Handler;

import analytics.sdk.core.ActivityLifecycleTracker;
import analytics.sdk.core.DataParser;
import analytics.sdk.core.ReportClient;
import analytics.sdk.model.CacheMode;
import analytics.sdk.model.CacheRecord;
import analytics.sdk.model.DeviceInfo;
import analytics.sdk.model.NetworkPolicy;
import analytics.sdk.util.Logger;
import analytics.sdk.util.PrefStore;
import analytics.sdk.util.TypeIdUtil;

import java.io.InputStream;

/**
 * sdk 对外api <br>
 */
public class QueueConsumer{

    /**
     * Set by init.
     */
    private static boolean initialized;

    /**
     * Read by DataParser on every packet and by ActivityLifecycleTracker on every pause; init
     * turns it off when no DeviceInfo is passed.
     */
    private static boolean sessionEnabled = true; //默认开启session

    private static boolean uptimeEnabled; //默认不开启

    /**
     * Never reassigned, so getNetworkPolicy always returns All.
     */
    private static NetworkPolicy networkPolicy = NetworkPolicy.All;

    public static NetworkPolicy getNetworkPolicy() {
        return networkPolicy;
    }

    public static CacheMode getCacheMode() {
        // Reads the live field on the ReportClient singleton.
        return ReportClient.getInstance().cacheMode;
    }

    private static int dbVersion = 7;

    private static int sessionTimeout = 30;

    public static void setSessionEnabled(boolean enabled) {
        sessionEnabled = enabled;
    }

    public static boolean isSessionEnabled(){
        return sessionEnabled;
    }

    public static boolean isUptimeEnabled() {
        return uptimeEnabled;
    }

    public static void setUptimeEnabled(boolean enabled) {
        uptimeEnabled = enabled;
    }

    public static int getSessionTimeout() {
        return sessionTimeout;
    }

    /** Limits for FileUtils2.isExpired: a cache file's age in days and its retry counter. */
    private static int maxAge = 7;
    private static int maxCount = 30;

    public static int getMaxAge() {
        return maxAge;
    }

    public static int getMaxCount() {
        return maxCount;
    }

    /** With debug logging on, strict mode would make layout/data mismatches throw; the SDK runs without it. */
    public static boolean isStrictMode() {
        return false;
    }

    /** The collector's base URL, from the system property "analytics.server.url". */
    public static String getServerUrl() {
        // System.getProperty returns null when the property is unset, so callers must handle a
        // null URL.
        return System.getProperty("analytics.server.url");
    }

    private static String sdkVersion = "3.0.4";

    public static String getSdkVersion() {
        return sdkVersion;
    }

    private static String queue;

    private static DeviceInfo deviceInfo;

    public static DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static boolean isInitialized(){
        return initialized;
    }

    public static String getQueue() {
        return queue;
    }

    public static void setQueue(String queue) {
        QueueConsumer.queue = queue;
    }

    public static int getDbVersion(){
        return dbVersion;
    }

    public static void setDebugMode(boolean debugMode) {
        Logger.debugMode = debugMode;
    }

    /**
     * @param app    必须传入
     * @param channel 公共字段所在表名
     * @param commonFields 公共字段
     * @param appId 应用ID
     * @param deviceInfo 当前设备信息，为空时关闭session
     */
    public static void init(Application app, String channel, final ContentValues commonFields, int appId, DeviceInfo deviceInfo) {
        // With sessions off, DataParser never calls toContentValues on a DeviceInfo that was not
        // supplied. A null argument leaves any DeviceInfo stored by an earlier init in place.
        if (deviceInfo == null) sessionEnabled = false;
        else QueueConsumer.deviceInfo = deviceInfo;

        // The parser fields are filled before its initialized flag is set, because
        // appendCommonFields, encodeEvent and encodeTable refuse to work until that flag is true.
        DataParser dataParser = DataParser.getInstance();
        dataParser.publicName = channel;
        dataParser.commonFields = commonFields;
        dataParser.appId = appId;
        dataParser.initialized = true;

        ReportClient reporter = ReportClient.getInstance();
        reporter.context = app.getBaseContext();
        PrefStore.init(app.getBaseContext());
        // 注册网络变化与语言变化广播，用于自动上报
        if (reporter.context != null && reporter.handler == null && reporter.autoPostEnabled) {
            // The main looper runs the delayed cache checks that NetworkReceiver posts.
            reporter.handler = new Handler(reporter.context.getMainLooper());
            try {
                Logger.debug("initAutoPoster");
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                reporter.context.registerReceiver(reporter.networkReceiver, filter);
                IntentFilter localeFilter = new IntentFilter();
                localeFilter.addAction("android.intent.action.LOCALE_CHANGED");
                reporter.context.registerReceiver(reporter.networkReceiver, localeFilter);
            } catch (Exception e) {
                // A failed registration is only logged, and init still marks the SDK initialized.
                Logger.logException(e);
            }
        }
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        // Set last, so isInitialized becomes true only after both singletons are set up.
        initialized = true;
    }


    @Deprecated
    public static void report(String key, String json, boolean immediately) {
        report(key, TypeIdUtil.fromJson(json), immediately);
    }

    public static void report(String key, ContentValues values, boolean immediately) {
        ReportClient client = ReportClient.getInstance();
        if (client.cacheMode == CacheMode.CLOSED) {
            Logger.debug("上报被关闭");
            return;
        } else {
            Logger.debug("上报数据：tableName:" + key);
        }
        CacheRecord record = new CacheRecord();
        // The immediately flag is carried only as the record version: 4 when true, 1 when false.
        if (immediately) {

            record.version = 4;
        } else {
            record.version = 1;
        }
        record.values = values;
        record.key = key;
        client.enqueue(record);
    }

    public static void addCommonValues(ContentValues values) {
        if (values == null) return;
        // Needs init to have run first, since commonFields is assigned there. A new value replaces
        // any earlier value stored under the same key.
        DataParser.getInstance().commonFields.putAll(values);
    }

    public static void setDatFileInputStream(InputStream datFile) {
        Logger.debug("setDatFileInputStream被调用");
        // The stream is only stored on ReportClient and is neither read nor closed here.
        ReportClient.getInstance().datInputStream = datFile;
    }

}
