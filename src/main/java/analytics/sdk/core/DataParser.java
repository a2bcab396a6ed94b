/*
 * Turns report data into binary packets. encodeEvent writes a 2-byte key plus fixed fields for a
 * few built-in event keys. encodeTable serialises values against the ReportConfig that reportMap
 * holds for a table name. Both pass their body to wrapPacket, which puts the encoded common fields
 * in front and adds a header with length, app id and CRC32. QueueConsumer.init fills the public
 * fields. appendCommonFields, encodeEvent and encodeTable refuse to work until initialized is set:
 * they throw when Logger.debugMode is on and otherwise log and return.
 */
package analytics.sdk.core;

import android.content.ContentValues;

import analytics.sdk.QueueConsumer;
import analytics.sdk.model.DeviceInfo;
import analytics.sdk.model.ReportConfig;
import analytics.sdk.util.Logger;
import analytics.sdk.util.NumberEncoder;
import analytics.sdk.util.ReportMap;
import analytics.sdk.util.SerializeUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;

public class DataParser {

    private static DataParser instance;

    /**
     * Layout of the common fields, chosen from reportMap by publicName in appendCommonFields.
     * While it is null, wrapPacket uses SerializeUtil's default fields.
     */
    private ReportConfig reportConfig;

    private DataParser() {
    }


    /**
     * Creates the single instance lazily, checking again inside a lock on the class.
     */
    public static DataParser getInstance() {
        if (instance == null) {
            synchronized (DataParser.class) {
                if (instance == null) instance = new DataParser();
            }
        }
        return instance;
    }

    /**
     * Shared with QueueConsumer.addCommonValues. wrapPacket also writes session and uptime stamps
     * into it for every packet.
     */
    public ContentValues commonFields;

    public int appId;

    public String publicName;

    ReportMap<String, ReportConfig> reportMap;

    public boolean initialized;

    public final void appendCommonFields() {
        if (!initialized) {
            if (Logger.debugMode) {
                throw new RuntimeException("init fail ,please check !");
            } else {
                Logger.error("DataParseHandler ,initJsonData fail");
                return;
            }
        }
        // reportConfig is refreshed only when reportMap exists, and DeviceInfo.clearCache runs
        // before the device fields are merged below.
        if (reportMap != null) {
            reportConfig = reportMap.get(publicName);
            if (reportConfig == null)
                Logger.warn("公共字段获取为空，请检查时是否放入.dat文件，或者init时传入的publicName是否正确，如果只使用分析功能，不上报数据，可以忽略该条日志");
            DeviceInfo info=QueueConsumer.getDeviceInfo();
            if (info != null) info.clearCache();
        }

        // Depends on init having turned sessions off when no DeviceInfo was given.
        if (QueueConsumer.isSessionEnabled()) {
            commonFields.putAll(QueueConsumer.getDeviceInfo().toContentValues());
        }
    }

    public final byte[] encodeEvent(int key, ContentValues values) {
        if (!initialized) {
            if (Logger.debugMode) {
                throw new RuntimeException("init fail ,请确保初始化后调用上报接口 !");
            } else {
                Logger.error("DataParseHandler ,initJsonData fail");
                return null;
            }
        }
        try {
            ByteArrayOutputStream tempBottom = new ByteArrayOutputStream();
            // Every event body starts with its key as a short. Keys without a case below carry
            // nothing more.
            tempBottom.write(NumberEncoder.shortToBytes((short) key));
            switch (key) {
                case 83:
                    SerializeUtil.writeString(tempBottom, values.getAsString("extra"));
                    break;
                case 84:
                    SerializeUtil.writeString(tempBottom, values.getAsString("extra"));
                    break;
                case 85:
                    tempBottom.write(NumberEncoder.intToBytes(values.getAsInteger("err_code")));
                    SerializeUtil.writeString(tempBottom, values.getAsString("msg"));
                    break;
                case 86:
                    SerializeUtil.writeString(tempBottom, values.getAsString("activity_name"));
                    // These writes set the field order in the packet: activity name, then resume
                    // time, then pause time.
                    tempBottom.write(NumberEncoder.longToBytes(values.getAsLong("resume_time")));
                    tempBottom.write(NumberEncoder.longToBytes(values.getAsLong("pause_time")));
                    break;
                case 87:
                    SerializeUtil.writeString(tempBottom, values.getAsString("expid"));
                    SerializeUtil.writeString(tempBottom, values.getAsString("event"));
                    SerializeUtil.writeString(tempBottom, values.getAsString("msg"));
                    break;
            }
            tempBottom.flush();
            tempBottom.close();
            byte[] buffer = tempBottom.toByteArray();
            if (buffer == null) {
                Logger.warn(key + "序列化失败");
                return null;
            }
            return wrapPacket(buffer);
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }


    public final byte[] encodeTable(String tableName, ContentValues values) {
        if (!initialized) {
            if (Logger.debugMode) {
                throw new RuntimeException("init fail ,请确保初始化后调用上报接口 !");
            } else {
                Logger.error("DataParseHandler ,initJsonData fail");
                return null;
            }
        }
        try {
            // Without reportMap no table layout is known, so nothing can be encoded.
            if (reportMap == null) {
                Logger.warn("未检查到kfmt.dat文件，不可上报数据，" + tableName);
                return null;
            }
            ReportConfig tableStruct = reportMap.get(tableName);
            if (tableStruct == null) {
                Logger.warn("埋点表中未找到" + tableName);
                return null;
            }
            byte[] buffer = SerializeUtil.encodeFields(tableStruct, values);
            if (buffer == null) {
                Logger.warn(tableStruct.value + "序列化失败");
                return null;
            }
            return wrapPacket(buffer);
        } catch (IOException e) {
            Logger.logException(e);
            return null;
        }
    }


    private byte[] wrapPacket(byte[] buffer) throws IOException {
        ByteArrayOutputStream tempBottom = new ByteArrayOutputStream();
        byte[] commonFieldBytes = null;
        if (reportConfig == null) {
            Logger.debug("未解析成功.dat文件公共字段，将加载预置字段");
            commonFieldBytes = SerializeUtil.getDefaultFields();
        } else {
            // Stamps are written into the shared commonFields before encoding, in whole seconds:
            // 5000123 ms becomes 5000.
            if (QueueConsumer.isSessionEnabled()) {
                commonFields.put("_uptime", (int) (System.currentTimeMillis() / 1000));
                commonFields.put("_sessionid", ReportClient.getInstance().sessionId);
            }
            if (QueueConsumer.isUptimeEnabled()) {
                commonFields.put("uptime", (int) (System.currentTimeMillis() / 1000));
            }
            commonFieldBytes = SerializeUtil.encodeFields(reportConfig, commonFields);
        }
        // A null result from encodeFields drops the whole packet.
        if (commonFieldBytes == null) {
            Logger.warn("公共字段为空，不能上报");
            return null;
        }
        tempBottom.write(commonFieldBytes);
        tempBottom.write(buffer);
        tempBottom.flush();
        int totalLength = tempBottom.size();
        buffer = tempBottom.toByteArray();
        tempBottom.close();

        // The CRC covers the common fields plus the body, not the header. If update throws, the
        // header carries 0.
        CRC32 crc = null;
        CRC32 checksum = new CRC32();
        try {
            checksum.update(buffer);
            crc = checksum;
        } catch (Exception e) {
            Logger.logException(e);
        }

        ByteArrayOutputStream tempTop = new ByteArrayOutputStream();
        // The length field adds 13 to the body size, so a 100-byte body gives 113, stored as a
        // short.
        int len = totalLength + 4 + 2 + 4 + 2 + 1;
        tempTop.write(NumberEncoder.shortToBytes((short) len));
        // Header order: length, the byte 1, appId, the short 2, the CRC, then the body.
        tempTop.write(NumberEncoder.byteToBytes((byte) 1));
        tempTop.write(NumberEncoder.intToBytes(appId));
        tempTop.write(NumberEncoder.shortToBytes((short) 2));

        if (crc != null) tempTop.write(NumberEncoder.intToBytes((int) crc.getValue()));
        else tempTop.write(NumberEncoder.intToBytes(0));

        tempTop.write(buffer);
        tempTop.flush();
        byte[] result = tempTop.toByteArray();
        tempTop.close();
        return result;
    }


}
