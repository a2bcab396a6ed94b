/*
 * Routes analytics records either to upload or to local storage. enqueue places CacheRecords on a
 * TaskQueue whose processor is a ReportProcessor built on this manager. processRecord loads the
 * dat definitions on first use, then serializes each record according to its version and either
 * stores it for batch upload, sends it at once or encrypts and uploads it. Uploads that fail or
 * cannot start are saved in the "urgent", "batch" or "encrypt" stores, and reportCache and
 * flushBatch upload saved files later. mode and enabled decide whether data is sent, only stored
 * or dropped. The manager is a process-wide singleton whose context is expected to be set by the
 * host.
 */
package analytics.sdk.core;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import callback.DoneCallback;
import analytics.sdk.crypto.CryptoHeader;
import analytics.sdk.crypto.KeyInfo;
import analytics.sdk.crypto.KeyManager;
import analytics.sdk.model.CacheMode;
import analytics.sdk.model.CacheRecord;
import analytics.sdk.model.ReportConfig;
import upload.UploadTask;
import upload.Uploader;
import analytics.sdk.util.FileUtils2;
import analytics.sdk.util.Logger;
import analytics.sdk.util.NetworkChecker;
import analytics.sdk.util.PrefStore;
import analytics.sdk.util.ReportMap;
import analytics.sdk.util.TypeIdUtil;

public class ReportManager {

    private static ReportManager instance;

    public Handler handler;

    /**
     * 是否允许上报
     */
    public boolean enabled = true;

    /**
     * 是否在所有数据中附带 uptime2
     */
    public boolean useUptime2 = false;

    /**
     * Optional dat source, read when the first record is processed; it is closed and cleared once
     * loaded, and datLoaded then prevents any further load.
     */
    public InputStream datStream;
    /**
     * CLOSED drops data in cacheBatch, reportUrgent, reportCache and encrypted reports. SAVE_ONLY
     * stores data instead of uploading it in reportUrgent and for encrypted reports. OPEN is the
     * only mode that triggers batch flushes and cache uploads.
     */
    public CacheMode mode = CacheMode.OPEN;

    boolean paused = false;

    public volatile Context context;

    /**
     * 上送队列
     */
    private final TaskQueue<CacheRecord> recordQueue;

    /**
     * Null until the first record triggers DatLoader, and still null if that load failed; the
     * session and active branches check it before serializing by event name.
     */
    ReportMap<String, ReportConfig> reportConfigs;

    /**
     * 会话id
     */
    public String sessionId = TypeIdUtil.generateId();
    /**
     * Event names for version 2 and version 3 records; when empty, only the numbered report is
     * sent.
     */
    public String sessionEventName;
    public String activeEventName;

    /**
     * Set only after a context was available, so records processed without a context try the load
     * again next time.
     */
    boolean datLoaded = false;

    public BroadcastReceiver receiver = new ReportReceiver(this);
    Runnable reportRunnable = new ReportRunnable(this);
    long createdTime = System.currentTimeMillis();
    long updatedTime = System.currentTimeMillis();

    /**
     * The counter and timestamps start at 0, so the first cacheBatch flushes at once and the first
     * reportCache passes both the ten-minute and the six-hour checks.
     */
    private int batchCount;
    private long lastBatchTime;
    private long lastCacheCheckTime;
    private long lastActiveCheckTime;


    /**
     * The queue's processor keeps a reference to this manager, so records it takes are handled by
     * this instance.
     */
    private ReportManager() {
        TaskQueue.Config<CacheRecord> config = new TaskQueue.Config<>();

        config.processor = new ReportProcessor(this);
        recordQueue = new TaskQueue<>(config);
    }

    /**
     * The record is saved before any flush decision, so it is kept under SAVE_ONLY, when enabled
     * is false, or when offline. A flush runs once 50 records have been counted or more than ten
     * minutes have passed since the last flush; the counter then restarts at 0 and is incremented
     * for this record. Example: lastBatchTime starts at 0, so the first call flushes and leaves
     * batchCount at 1, and the next count-based flush comes on the 50th call after it.
     */
    void cacheBatch(String eventName, byte[] encryptedData) {
        if (mode == CacheMode.CLOSED) {
            Logger.info("上报被关闭");
            return;
        }
        FileUtils2.save(context, "batch", eventName, encryptedData);
        if (mode == CacheMode.OPEN && enabled) {
            long now = System.currentTimeMillis();
            if (batchCount >= 50 || now - lastBatchTime > 600000L) {
                flushBatch(null);
                batchCount = 0;
                lastBatchTime = now;
            }
            batchCount++;
        }
    }

    /**
     * The second null check inside the class lock keeps two racing first callers from each
     * building a manager.
     */
    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only queues the record; serialization and sending happen when the queue's processor takes
     * it.
     */
    public final void enqueue(CacheRecord record) {
        recordQueue.offer(record);
    }

    /**
     * Null data, meaning serialization produced nothing, is dropped with a warning. Online and
     * outside SAVE_ONLY, the upload runs on the Uploader's executor with a NamedUploadCallback
     * that saves to "urgent" on failure. Otherwise the bytes go straight to the same store, so
     * reportCache retries both cases.
     */
    final void reportUrgent(String eventId, byte[] encryptedData) {
        if (mode == CacheMode.CLOSED) {
            Logger.info("上报被关闭");
            return;
        }
        if (encryptedData == null) {
            Logger.warn(eventId + " 埋点序列化为空，请检查传入数据和kfmt.dat中埋点对应字段是否一致");
            return;
        }
        if (NetworkChecker.isNetworkAvailable(context) && mode != CacheMode.SAVE_ONLY) {
            Uploader u = Uploader.getInstance();

            u.executor.execute(new UploadTask(u, encryptedData, new NamedUploadCallback(this, eventId)));
        } else {
            FileUtils2.save(context, "urgent", eventId, encryptedData);
        }

    }

    /**
     * Uploads what FileUtils2 loads from the "batch" store, but only over Wi-Fi; without Wi-Fi the
     * files stay stored and any callback is told at once that the work is done.
     */
    final void flushBatch(DoneCallback doneCallback) {
        if (NetworkChecker.isWifiAvailable(context)) {
            Uploader uploader = Uploader.getInstance();
            uploader.uploadFiles(FileUtils2.load(context, "batch"), doneCallback);

        } else if (doneCallback != null) {
            doneCallback.onDone();
        }

    }

    /**
     * callback must be non-null, because each early exit calls onDone and the upload path wraps it
     * in an EncryptTask. The six-hour activity check may enqueue a version 3 record before the
     * cache check runs.
     */
    public final void reportCache(final DoneCallback callback) {
        if (context == null) {
            Logger.warn("reportCacheData error , context is null ");
            callback.onDone();
            return;
        }

        if (!enabled || mode == CacheMode.CLOSED) {
            Logger.info("不符合缓存上报条件，不是服务进程，或者上报开关被关闭");
            callback.onDone();
            return;
        }

        final long now = System.currentTimeMillis();

        // 每6小时检查一次是否需要上报服务活跃度
        if (now - lastActiveCheckTime > 21600000L) {
            long lastReport = PrefStore.getLong("sactive_report_time");

            // A stored value of -1 ends the whole call here. This skips the cache upload and
            // leaves lastActiveCheckTime unchanged, so the next call reads the preference again.
            if (lastReport == -1) {
                callback.onDone();
                return;
            }
            /*
                超过6小时
             */
            if (now - lastReport > 21600000L) {
                // Writing the time before enqueueing means calls within the next six hours find a
                // recent value and do not enqueue again.
                PrefStore.putLong("sactive_report_time", now);
                CacheRecord activeRecord = new CacheRecord();
                // Version 3 routes the record to the activity branch of processRecord.
                activeRecord.version = 3;
                enqueue(activeRecord);
                Logger.info("产生服务活跃数据");
            }
            lastActiveCheckTime = now;
        }

        // Example: with mode OPEN, the network up and the last check 11 minutes ago (660000 ms >
        // 600000), the upload runs. At 9 minutes it is skipped, and lastCacheCheckTime keeps its
        // old value.
        boolean satisfied = mode == CacheMode.OPEN
                && now - lastCacheCheckTime > 600000L
                && NetworkChecker.isNetworkAvailable(context);

        if (!satisfied) {
            Logger.info("不符合缓存上报条件，网络状态不用或者距离上次检查不到10分钟");
            callback.onDone();
            return;
        }
        Logger.info("符合缓存上报条件");
        lastCacheCheckTime = now;

        Uploader uploader = Uploader.getInstance();

        // The EncryptTask wraps the caller's callback and receives the uploader's completion for
        // the "urgent" files.
        DoneCallback uploadCallback = new EncryptTask(ReportClient.getInstance(), uploader, callback);
        uploader.uploadFiles(FileUtils2.load(context, "urgent"), uploadCallback);


    }

    /**
     * Called once per record taken from the queue. It loads the definitions lazily, adds sessionid
     * and an optional uptime2 to the values, and then dispatches on record.version.
     */
    static void processRecord(ReportManager manager, CacheRecord record) {
        byte[] encrypted = null;
        if (!manager.datLoaded) {
            if (manager.context == null) {
                // Waits in 200 ms steps, testing the counter after each sleep, so up to 21 sleeps
                // (about 4.2 s) pass before giving up. An interrupt sets the counter to 0, which
                // ends the wait at once.
                int retries = 20;
                // 等待 context 就绪
                while (manager.context == null) {
                    try {
                        Thread.sleep(200L);
                    } catch (InterruptedException e) {
                        Logger.logException(e);
                        retries = 0;
                    }
                    if (retries-- <= 0) {
                        break;
                    }
                }
            }
            if (manager.context != null) {
                // DatLoader already closes the stream it was given; here it is closed again and
                // cleared so the manager no longer holds it.
                manager.reportConfigs = new DatLoader(manager.context, manager.datStream).configs;
                Logger.info("加载.dat文件");
                InputStream stream = manager.datStream;
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    manager.datStream = null;
                }
                // The serializer gets the same map, possibly null, and init runs before any
                // serialize call below.
                Serializer serializer = Serializer.getInstance();
                serializer.configs = manager.reportConfigs;
                serializer.init();
                manager.datLoaded = true;
            } else {
                Logger.error("KInfocClient loadDat error, context is null");
            }
        }
        Logger.info("消费了：" + record.key);
        String tableName = record.key;
        ContentValues values = record.values;
        if (values == null) {
            values = new ContentValues();
        }
        // Every record gets sessionid; a null values set was replaced with an empty one above, so
        // this put cannot hit null.
        values.put("sessionid", manager.sessionId);
        if (manager.useUptime2) {
            // uptime2 is in whole seconds: 5999 ms becomes 5.
            values.put("uptime2", Long.valueOf(System.currentTimeMillis() / 1000L));
        }
        Serializer serializer = Serializer.getInstance();
        // Versions 1, 6 and 7 go to batch storage; 2, 3, 4 and 8 are sent at once through
        // reportUrgent; 5 is encrypted; 0 and unknown versions are dropped.
        switch (record.version) {
            case 0:
                Logger.warn("数据类型错误");
                break;
            case 1:
                manager.cacheBatch(tableName, serializer.serialize(tableName, values));
                return;
            case 2:
                // Version 2 always carries uptime2, added here when the global flag did not add
                // it. The named event is sent only when a name is set and definitions are loaded,
                // while report 84 is always attempted.
                if (!manager.useUptime2) {
                    values.put("uptime2", Long.valueOf(System.currentTimeMillis() / 1000L));
                }
                if (!TextUtils.isEmpty(manager.sessionEventName) && manager.reportConfigs != null) {
                    manager.reportUrgent(manager.sessionEventName,
                            Serializer.getInstance().serialize(manager.sessionEventName, values));
                }
                values.put("extra", "0");
                manager.reportUrgent("84", Serializer.getInstance().serializeById(84, values));
                return;
            case 3:
                if (!manager.useUptime2) {
                    values.put("uptime2", Long.valueOf(System.currentTimeMillis() / 1000L));
                }
                // The analytics switch is checked after uptime2 is added, and turning it off drops
                // both reports.
                if (!SdkConfig.isAnalyticsEnabled()) {
                    Logger.info("分析功能被关闭，不自动上报服务活跃");
                    return;
                }
                if (!TextUtils.isEmpty(manager.activeEventName) && manager.reportConfigs != null) {
                    manager.reportUrgent(manager.activeEventName,
                            Serializer.getInstance().serialize(manager.activeEventName, values));
                }
                values.put("extra", "0");
                manager.reportUrgent("83", Serializer.getInstance().serializeById(83, values));
                return;
            case 4:
                manager.reportUrgent(tableName, serializer.serialize(tableName, values));
                return;
            case 5: {
                byte[] plain = serializer.serialize(tableName, values);
                if (manager.mode == CacheMode.CLOSED) {
                    Logger.info("上报被关闭");
                    return;
                }
                try {
                    // A stored key manager initialization error is rethrown, so the catch below
                    // logs it and nothing is sent or stored.
                    KeyManager keyManager = KeyManager.Holder.getInstance();
                    if (keyManager.initError != null) {
                        throw keyManager.initError;
                    }
                    KeyInfo keyInfo = keyManager.keyProvider.currentKey();
                    SecretKey key = keyInfo.key;
                    byte[] keyData = keyInfo.keyData;
                    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                    byte[] iv;
                    byte[] cipherText;
                    // Above API 20, a random 12-byte IV and a 128-bit tag are set explicitly. On
                    // older versions the cipher picks the IV, and it is read back after encryption
                    // so it can be put into the packet.
                    if (Build.VERSION.SDK_INT > 20) {
                        iv = new byte[12];
                        keyManager.random.nextBytes(iv);
                        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
                        cipherText = cipher.doFinal(plain);
                    } else {
                        cipher.init(Cipher.ENCRYPT_MODE, key);
                        cipherText = cipher.doFinal(plain);
                        iv = cipher.getIV();
                    }
                    // Example: 32 bytes of key data, a 12-byte IV and 116 bytes of ciphertext give
                    // bodyLength 160 and a 168-byte packet. The GCM output already includes the
                    // 16-byte tag recorded in packet[5].
                    int bodyLength = keyInfo.keyData.length + iv.length + cipherText.length;
                    // 8 字节头部：版本、标志、密钥数据长度、IV 长度、tag 长度、正文长度，之后依次为密钥数据、IV、密文
                    byte[] packet = new byte[bodyLength + 8];
                    packet[0] = 1;
                    CryptoHeader.checkVersion();
                    packet[1] = 1;
                    // Lengths are written low byte first and keep only 16 bits: a key data length
                    // of 300 stores 44 and then 1.
                    packet[2] = (byte) (keyData.length & 0xff);
                    packet[3] = (byte) (keyData.length >> 8 & 0xff);
                    packet[4] = (byte) iv.length;
                    packet[5] = 16;
                    packet[6] = (byte) (bodyLength & 0xff);
                    packet[7] = (byte) (bodyLength >> 8 & 0xff);
                    System.arraycopy(keyData, 0, packet, 8, keyData.length);
                    System.arraycopy(iv, 0, packet, keyData.length + 8, iv.length);
                    System.arraycopy(cipherText, 0, packet, keyData.length + 8 + iv.length, cipherText.length);
                    encrypted = packet;
                } catch (Exception e) {
                    Logger.error("reportEncryptData:加密数据失败，tableName：" + tableName
                            + "errorMsg:" + e.getMessage());
                    Logger.logException(e);
                }
                // If encryption failed, encrypted is still null and the record is dropped.
                // Otherwise the packet is uploaded with a callback that saves to "encrypt" on
                // failure, or saved there directly when offline or in SAVE_ONLY mode.
                if (encrypted != null) {
                    if (NetworkChecker.isNetworkAvailable(manager.context)
                            && manager.mode != CacheMode.SAVE_ONLY) {
                        Uploader.getInstance().upload(encrypted, new EncryptedReportCallback(manager, tableName));
                    } else {
                        FileUtils2.save(manager.context, "encrypt", tableName, encrypted);
                    }
                }
                return;
            }
            // Versions 6, 7 and 8 serialize by fixed numeric ids rather than by the record key;
            // the key still names the stored or reported data.
            case 6:
                manager.cacheBatch(tableName, serializer.serializeById(85, values));
                return;
            case 7:
                manager.cacheBatch(tableName, serializer.serializeById(86, values));
                return;
            case 8:
                manager.reportUrgent(tableName, serializer.serializeById(87, values));
                break;
            default:
                break;
        }
    }


}
