package analytics.sdk.core;

import android.content.ContentValues;

import analytics.sdk.model.ReportConfig;
import analytics.sdk.util.ReportMap;

/** Packet building for ReportManager, done by DataParser with the loaded kfmt.dat layouts. */
final class Serializer {
    private static final Serializer INSTANCE = new Serializer();
    ReportMap<String, ReportConfig> configs;

    static Serializer getInstance() {
        return INSTANCE;
    }

    /** Hands the layouts to DataParser and takes the common-field table and device fields. */
    void init() {
        DataParser parser = DataParser.getInstance();
        parser.reportMap = configs;
        parser.appendCommonFields();
    }

    byte[] serialize(String table, ContentValues values) {
        return DataParser.getInstance().encodeTable(table, values);
    }

    /**
     * Looks the layout up by event number instead of table name.
     */
    byte[] serializeById(int event, ContentValues values) {
        return DataParser.getInstance().encodeEvent(event, values);
    }
}
