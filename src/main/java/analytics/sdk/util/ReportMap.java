package analytics.sdk.util;

/** The table layouts by name, on the infoc array map. */
public final class ReportMap<K, V> extends do_.do_.do_.do_.do_.infoc.ReportMap<K, V> {
}
