package analytics.sdk.model;

/**
 * 上报策略
 */
public enum NetworkPolicy {

    /**
     * 仅在wifi下上报
     */
    ONLY_WIFI,


    /**
     * 直接上报
     */
    All
}
