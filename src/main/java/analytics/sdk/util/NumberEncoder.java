package analytics.sdk.util;

import do_.do_.do_.do_.do_.infoc.DataParser;

/** Numbers as packet bytes (little-endian, as the infoc byte helper writes them). */
public final class NumberEncoder {

    /**
     * All four go through the infoc helper so every packet number shares one byte order.
     */
    public static byte[] shortToBytes(short value) {
        return DataParser.shortToBytes(value);
    }

    public static byte[] intToBytes(int value) {
        return DataParser.intToBytes(value);
    }

    public static byte[] longToBytes(long value) {
        return DataParser.longToBytes(value);
    }

    public static byte[] byteToBytes(byte value) {
        return DataParser.byteToBytes(value);
    }
}
