/*
 * Turns device details and single report records into length-prefixed binary blocks. Strings go
 * through writeString, which writes a two-byte length from DataParser.shortToBytes and then the
 * UTF-8 bytes, each XORed with 0x88; an empty string gives only a zero length. serializeHeader
 * builds the fixed device part once and keeps it in a static field, then appends a fresh timestamp
 * and sdk uid on every call. serializeValues parses a ReportConfig's field list the first time it
 * sees it. It then writes the status, a packed bitmap of all bit fields and the remaining fields
 * in list order.
 */
package do_.do_.do_.do_.do_.infoc;

import android.content.ContentValues;
import android.text.TextUtils;

import analytics.sdk.QueueConsumer;
import analytics.sdk.model.DeviceInfo;
import analytics.sdk.model.ReportConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DataSerializer {
    /**
     * Device prefix from the first successful serializeHeader call, reused by every later call;
     * nothing in this class clears it, so later changes to those DeviceInfo fields do not show up
     * in the header.
     */
    private static byte[]
            cachedHeader;


    /**
     * The length is cast to short, so an encoding longer than 32767 bytes gets a wrapped, negative
     * prefix; null, empty, or an encoding that yields no bytes writes only the zero length.
     */
    public static void writeString(ByteArrayOutputStream baos, String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                baos.write(DataParser.shortToBytes((short) 0));
                return;
            }

            byte[] strBytes = encodeStringOrNull(str);
            if (strBytes == null || strBytes.length == 0) {
                baos.write(DataParser.shortToBytes((short) 0));
            } else {
                baos.write(DataParser.shortToBytes((short) strBytes.length));
                baos.write(strBytes);
            }
        } catch (Throwable e) {
            // IOException from the stream is rethrown unchecked through sneakyThrow, so neither
            // this method nor its callers declare it.
            throw sneakyThrow(e);
        }
    }

    /**
     * Encodes one byte at a time: for example, ASCII 'A' (0x41) becomes 0xC9. On empty input or a
     * getBytes failure it returns the two-byte zero marker instead of an empty array.
     */
    private static byte[] encodeString(String str) {
        if (TextUtils.isEmpty(str)) {
            return DataParser.shortToBytes((short) 0);
        }

        byte[] b;
        try {
            b = str.getBytes("UTF-8");
        } catch (Exception e) {
            Logger.logException(e);
            return DataParser.shortToBytes((short) 0);
        }

        for (int i = 0; i < b.length; i++) {
            // XOR is applied in place, which is fine here because getBytes returns a fresh array.
            b[i] ^= 0x88;
        }

        return b;
    }

    /**
     * Turns both empty input and any exception from encodeString into null, which writeString then
     * writes as a zero length.
     */
    private static byte[] encodeStringOrNull(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        try {
            return encodeString(str);
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

    /**
     * On IOException it logs and returns an empty array instead of a partial header.
     */
    public static byte[] serializeHeader() {
        // Fetched before the cache check because the timestamp and sdk uid appended below are read
        // on every call.
        DeviceInfo deviceInfo = QueueConsumer.getDeviceInfo();
        try {
            if (cachedHeader == null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                baos.write(DataParser.shortToBytes(
                        (short) 1));

                writeString(baos, deviceInfo.getUid());
                writeString(baos, deviceInfo.getXaid());
                baos.write(DataParser.shortToBytes(deviceInfo.getMcc()));
                baos.write(DataParser.shortToBytes(deviceInfo.getMnc()));

                writeString(baos, deviceInfo.getSdkVersion());
                baos.write(DataParser.intToBytes(deviceInfo.getAppVersionCode()));

                writeString(baos, deviceInfo.getChannel());

                writeString(baos, deviceInfo.getLanguage());

                writeString(baos, deviceInfo.getBrand());
                writeString(baos, deviceInfo.getModel());

                writeString(baos, deviceInfo.getTimezone());

                writeString(baos, deviceInfo.getPackageName());

                writeString(baos, deviceInfo.getOsVersion());
                // The OS value is written through byteToBytes, while mcc, mnc and api level use
                // shortToBytes.
                baos.write(DataParser.byteToBytes(deviceInfo.getOs()));

                baos.write(DataParser.shortToBytes(deviceInfo.getApiLevel()));

                writeString(baos, deviceInfo.getCmid());

                baos.flush();
                baos.close();

                // The cache is only set once the whole prefix has been written, so a failure
                // part-way leaves it null and the next call rebuilds it.
                cachedHeader = baos.toByteArray();
            }

            // A new stream is used each call so the cached array itself is never appended to.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write(cachedHeader);

            // Timestamp and sdk uid are kept out of the cache because they change between calls.
            baos.write(DataParser.intToBytes(deviceInfo.getTimestamp()));
            writeString(baos, deviceInfo.getSdkUid());

            return baos.toByteArray();
        } catch (IOException e) {
            Logger.logException(e);
        }

        return new byte[0x0];
    }

    /**
     * 序列化一条数据
     *
     * @param reportConfig  该条数据对应的 kfmt.dat 的 item
     * @param contentValues 传入的具体数据包
     * @return 该条数据序列化对应的二进制数组
     */
    public static byte[] serializeValues(ReportConfig reportConfig, ContentValues contentValues) {
        // logStrict may throw here when debug and strict mode are both on; otherwise null is
        // returned.
        if (reportConfig == null || contentValues == null) {
            Logger.logStrict("serializeData error : datFileItem == null || contentValues == null");
            return null;
        }

        // 名称格式：事件ID:状态 字段名:类型 字段名:类型 ...
        if (reportConfig.status == -1) {
            // A status of -1 marks a config whose name is not parsed yet. For example, the name
            // "42:3 a:int b:bit" sets status 3 and items ["a:int", "b:bit"]. The name is then
            // cleared, so later calls with the same config skip this block.
            String nameStr = reportConfig.name;
            String[] nameList = nameStr.split(" ");
            String methodId = nameList[0];
            if (!TextUtils.isEmpty(methodId)) {
                if (methodId.contains(":")) {
                    String[] key_value_array = methodId.split(":");
                    Logger.logDebug("====================解析数据==============   " + key_value_array[0]);

                    // parseInt is not guarded here, so a non-numeric status token throws out of
                    // this method.
                    reportConfig.status = Integer.parseInt(key_value_array[1]);
                }
            }

            int length = nameList.length;
            if (length > 1) {
                ArrayList<String> itemNamesList = new ArrayList<>();
                for (int i = 1; i < length; i++) {
                    String itemName = nameList[i];
                    if (!TextUtils.isEmpty(itemName)) {
                        itemNamesList.add(itemName);
                    }
                }

                // Items are replaced only when at least one token follows the event id.
                reportConfig.items = itemNamesList;
            }

            reportConfig.name = null;
        }

        List<String> items = reportConfig.items;
        int nameSize = items.size();
        int contentValuesSize = contentValues.size();
        // Fewer values than declared fields rejects the record; extra values are accepted, and
        // those whose key matches no field are ignored.
        if (nameSize > contentValuesSize) {
            Logger.logStrict(reportConfig.value + "埋点表中,kfmt.dat文件中字段长度和传入数据长度不同， .dat文件中该埋点长度是：" +
                    nameSize + " ,传入数据长度是：" + contentValuesSize);
            return null;
        }

        ByteArrayOutputStream osDataCache = new ByteArrayOutputStream();

        // 约定：所有的bit类型都集中放在前面，其中的连续的8个bit组成一个byte;  如果剩余的bit不足8个，仍然占用1个byte。
        int currentEventBitIndex = 0;  //当前事件在所处bitMapByteArray中的第几个bit
        // Sized as if every field were a bit. Ten fields give (9)/8+1 = 2 bytes; zero fields give
        // (-1)/8+1 = 1 byte, because Java integer division truncates toward zero.
        byte[] bitMapByteArray = new byte[(nameSize - 1) / 8 + 1];
        try {
            for (int itemIndex = 0; itemIndex < nameSize; itemIndex++) {
                String itemNameString = items.get(itemIndex);
                // Fields without a type suffix write nothing, not even a placeholder.
                if (!itemNameString.contains(":")) {
                    continue;
                }

                String[] key_value_array = itemNameString.split(":");
                String keyName = key_value_array[0];
                String keyType = key_value_array[1];

                byte[] valuesBytes;
                try {
                    switch (keyType) {
                        case "bit":
                            Object bitValue = contentValues.get(keyName);
                            boolean bitSet = false;
                            // Accepts a Boolean; a string that is "true" (any case) or "1"; or a
                            // nonzero Number. Any other type counts as false.
                            try {
                                bitSet = (Boolean) bitValue;
                            } catch (ClassCastException e) {
                                if (bitValue instanceof CharSequence) {
                                    bitSet = (Boolean.valueOf(bitValue.toString().trim()) || "1".equals(bitValue.toString().trim()));
                                } else if (bitValue instanceof Number) {
                                    bitSet = (((Number) bitValue).intValue() != 0);
                                } else {
                                    bitSet = false;
                                }
                            }

                            if (bitSet) {
                                // Bits fill each byte from the lowest bit up: bit index 2 sets
                                // 0x04 in byte 0, and index 9 sets 0x02 in byte 1.
                                bitMapByteArray[currentEventBitIndex / 8] |= (1 << (currentEventBitIndex % 8));
                            }

                            currentEventBitIndex++;
                            // Bits go into the bitmap written later, not into the data stream,
                            // which is why this is continue rather than break.
                            continue;
                        case "string":
                            writeString(osDataCache, contentValues.getAsString(keyName));
                            continue;
                        case "int":
                            // Read as a Long and narrowed to int; a missing key throws, and the
                            // catch below writes a zero short instead.
                            valuesBytes = DataParser.intToBytes(contentValues.getAsLong(keyName).intValue());
                            break;
                        case "short":
                            valuesBytes = DataParser.shortToBytes(contentValues.getAsInteger(keyName).shortValue());
                            break;
                        case "binary":
                            try {
                                // Takes a byte array if stored, otherwise a hex string decoded by
                                // hexToBytes. Either way it is written as a two-byte length
                                // followed by the bytes.
                                valuesBytes = contentValues.getAsByteArray(keyName);
                                if (valuesBytes == null) {
                                    valuesBytes = DataParser.hexToBytes(contentValues.getAsString(keyName));
                                }
                            } catch (Exception e) {
                                valuesBytes = DataParser.hexToBytes(contentValues.getAsString(keyName));
                            }

                            if (valuesBytes == null || valuesBytes.length == 0) {
                                valuesBytes = DataParser.shortToBytes((short) 0);
                                osDataCache.write(valuesBytes);
                                continue;
                            }

                            osDataCache.write(DataParser.shortToBytes((short) valuesBytes.length));
                            break;
                        case "byte":
                            // Read as a Short and narrowed, so 300 is written as 44 (300 & 0xFF).
                            valuesBytes = new byte[]{contentValues.getAsShort(keyName).byteValue()};
                            break;
                        case "int64":
                            valuesBytes = DataParser.longToBytes(contentValues.getAsLong(keyName));
                            break;
                        default:
                            // Unknown type names write nothing.
                            continue;
                    }

                    osDataCache.write(valuesBytes);
                } catch (Exception e) {
                    Logger.logStrict(reportConfig.value + "埋点表中 " + keyName + "字段类型错误，请对照kfmt.dat文件中修改相应类型");
                    try {
                        osDataCache.write(DataParser.shortToBytes((short) 0));
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            osDataCache.flush();
            osDataCache.close();
        } catch (IOException e) {
            Logger.logException(e);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // The record is written as a status short, then the bitmap trimmed to the bytes
            // actually used (3 bits take 1 byte, 9 bits take 2), then the non-bit fields in order.
            baos.write(DataParser.shortToBytes((short) reportConfig.status));

            if (currentEventBitIndex > 0) {
                // Left out entirely when the record has no bit fields.
                baos.write(Arrays.copyOf(bitMapByteArray, ((currentEventBitIndex - 1) / 8 + 1)));
            }

            baos.write(osDataCache.toByteArray());

            baos.flush();
            baos.close();
        } catch (IOException e) {
            Logger.logException(e);
        }

        return baos.toByteArray();
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast is erased at runtime, so the original throwable is rethrown while the compiler
        // treats it as unchecked; the RuntimeException return type lets callers write throw
        // sneakyThrow(e).
        throw (T) throwable;
    }
}
