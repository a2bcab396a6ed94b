package analytics.sdk.core;

import analytics.sdk.util.TypeIdUtil;

/** SDK-wide settings: the analytics switch and this process's SDK user id. */
public final class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();
    private static boolean analyticsEnabled = true;

    /**
     * Generated when the singleton loads, so each process start gets a new id; it is not stored.
     */
    public final String sdkUid = TypeIdUtil.generateId();

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public static boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }
}
