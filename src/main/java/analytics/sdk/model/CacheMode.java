/*
 * Lists the three cache modes, OPEN, CLOSED and SAVE_ONLY, as a serializable enum.
 */
package analytics.sdk.model;

import java.io.Serializable;

/**
 * 缓存模式
 */
public enum CacheMode implements Serializable {

    OPEN,

    CLOSED,

    SAVE_ONLY
}
