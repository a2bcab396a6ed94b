/*
 * Plain mutable holder that pairs a version number and key with one ContentValues row.
 */
package analytics.sdk.model;

import android.content.ContentValues;

/**
 * 数据库缓存实体
 */
public final class CacheRecord {
    public int version;
    public String key;
    public ContentValues values;
}
