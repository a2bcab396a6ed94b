package do_.do_.do_.do_.do_.infoc;

/** Numbers and hex text as packet bytes; numbers are little-endian. */
public final class DataParser {

    /**
     * Writes the low size bytes of value, least significant first, and drops the rest. le(0x0102,
     * 2) gives {0x02, 0x01}.
     */
    private static byte[] le(long value, int size) {
        byte[] out = new byte[size];
        for (int i = 0; i < size; i++) out[i] = (byte) (value >> (8 * i));
        return out;
    }

    public static byte[] shortToBytes(short value) {
        return le(value, 2);
    }

    public static byte[] intToBytes(int value) {
        return le(value, 4);
    }

    public static byte[] longToBytes(long value) {
        return le(value, 8);
    }

    public static byte[] byteToBytes(byte value) {
        return new byte[]{value};
    }

    /** "0a1B" gives {0x0a, 0x1b}; null or odd-length text gives null. */
    public static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() % 2 != 0) return null;
        byte[] out = new byte[hex.length() / 2];
        // A pair that is not hex makes Integer.parseInt throw NumberFormatException.
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return out;
    }
}
