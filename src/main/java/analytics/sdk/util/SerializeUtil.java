/*
 * Pass-throughs to the infoc DataSerializer for string writing, per-layout field encoding and the
 * default header fields. The byte format is wholly the serializer's.
 */
package analytics.sdk.util;

import android.content.ContentValues;

import java.io.ByteArrayOutputStream;

import analytics.sdk.model.ReportConfig;
import do_.do_.do_.do_.do_.infoc.DataSerializer;

/** Record encoding, done by the infoc serializer. */
public final class SerializeUtil {

    public static void writeString(ByteArrayOutputStream out, String value) {
        DataSerializer.writeString(out, value);
    }

    public static byte[] encodeFields(ReportConfig config, ContentValues values) {
        return DataSerializer.serializeValues(config, values);
    }

    public static byte[] getDefaultFields() {
        return DataSerializer.serializeHeader();
    }
}
