/*
 * Gathers device, app and locale attributes and flattens them into one ContentValues map under
 * keys that start with an underscore. Most values come from DeviceUtils. The map is built on the
 * first toContentValues call and reused until clearCache drops it, so changes in the underlying
 * values show up only after a clear.
 */
package analytics.sdk.model;

import android.content.ContentValues;
import android.content.Context;

import analytics.sdk.QueueConsumer;
import analytics.sdk.core.SdkConfig;
import analytics.sdk.util.DeviceUtils;

import java.util.TimeZone;

/**
 * 设备信息
 */
public class DeviceInfo {

    /**
     * 应用上下文
     */
    private Context context;

    private String uid;

    /**
     * Null means the map is not built yet; toContentValues fills it and clearCache sets it back to
     * null.
     */
    private ContentValues cachedValues;

    private String channel;

    /**
     * 构造函数
     * @param context 应用上下文
     */
    public DeviceInfo(Context context) {
        this.context = context;
    }

    public String getUid() {
        return uid;
    }

    public short getMcc() {

        return 0;
    }

    public short getMnc() {
        return DeviceUtils.readMnc(context);
    }

    public int getTimestamp() {
        // Whole seconds since the epoch, truncated, so 12,345 ms gives 12. This value is not in
        // the cached map, so a cached map never holds an old time.
        return (int) (System.currentTimeMillis() / 1000);
    }

    public String getModel() {
        return DeviceUtils.readModel();
    }

    public int getAppVersionCode() {
        return DeviceUtils.readVersionCode(context);
    }

    public String getSdkVersion() {
        return QueueConsumer.getSdkVersion();
    }

    public short getApiLevel() {
        return (short) DeviceUtils.readApiLevel();
    }

    public String getXaid() {
        return DeviceUtils.readXaid(context);
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // The next toContentValues call reads every getter again and builds a new map; callers
        // that hold the old map keep it.
        cachedValues = null;
    }

    public String getChannel() {
        return channel;
    }

    public String getOsVersion() {
        return DeviceUtils.readOsVersion();
    }

    public String getBrand() {
        return DeviceUtils.readBrand();
    }

    public String getLanguage() {
        return DeviceUtils.readLanguage(context);
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public byte getOs() {
        return 1;
    }

    public String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    public String getCmid() {
        return "";
    }

    public String getSdkUid() {
        return SdkConfig.getInstance().sdkUid;
    }

    public ContentValues toContentValues() {
        // Returns the same ContentValues instance on each call until clearCache, so a caller that
        // edits the result changes what later callers get. The uid and channel are copied as they
        // are currently stored, including null.
        if (cachedValues == null) {

            cachedValues = new ContentValues();
            cachedValues.put("_cmid", getCmid());
            cachedValues.put("_xaid", getXaid());
            cachedValues.put("_mcc", getMcc());
            cachedValues.put("_mnc", getMnc());
            cachedValues.put("_version_sdk", getSdkVersion());
            cachedValues.put("_version_app", getAppVersionCode());
            cachedValues.put("_channel", getChannel());
            cachedValues.put("_language", getLanguage());
            cachedValues.put("_brand", getBrand());
            cachedValues.put("_model", getModel());
            cachedValues.put("_timezone", getTimezone());
            cachedValues.put("_package", getPackageName());
            cachedValues.put("_osver", getOsVersion());
            cachedValues.put("_os", getOs());
            cachedValues.put("_api_level", getApiLevel());
            cachedValues.put("_uid", getUid());
        }

        return cachedValues;
    }
}
