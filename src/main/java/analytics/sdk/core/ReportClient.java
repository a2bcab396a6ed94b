/*
 * Keeps one eagerly built set of reporting state and copies it into the ReportManager singleton
 * before each enqueue, immediate dispatch or cache check. The manager therefore works with the
 * context, handler, mode and session id current at that call. The dat stream is handed over once
 * and then cleared here.
 */
package analytics.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;

import java.io.InputStream;

import analytics.sdk.model.CacheMode;
import analytics.sdk.model.CacheRecord;
import analytics.sdk.util.TypeIdUtil;
import callback.DoneCallback;

/**
 * The state the public API and the lifecycle tracker set (context, mode, session, kfmt.dat
 * stream); records and cache checks are handed to ReportManager with that state.
 */
public final class ReportClient {
    private static final ReportClient INSTANCE = new ReportClient();

    public volatile Context context;
    public Handler handler;
    public CacheMode cacheMode = CacheMode.OPEN;
    public boolean autoPostEnabled = true;
    public InputStream datInputStream;
    public final BroadcastReceiver networkReceiver = new NetworkReceiver(this);
    final Runnable cacheCheckTask = new CacheCheckTask(this);
    volatile boolean cacheChecking;
    long lastPauseTime;
    long lastResumeTime;
    /**
     * Starts as a new 32-character hex id when the singleton is built.
     */
    volatile String sessionId = TypeIdUtil.generateId();

    private ReportClient() {
    }

    public static ReportClient getInstance() {
        return INSTANCE;
    }

    /**
     * Each call overwrites the manager's context, handler, mode and session id. The stream moves
     * only while one is pending, so later calls leave the manager's stream in place instead of
     * writing null over it.
     */
    private ReportManager manager() {
        ReportManager manager = ReportManager.getInstance();
        manager.context = context;
        manager.handler = handler;
        manager.mode = cacheMode;
        manager.sessionId = sessionId;
        if (datInputStream != null) {
            manager.datStream = datInputStream;
            datInputStream = null;
        }
        return manager;
    }

    public void enqueue(CacheRecord record) {
        manager().enqueue(record);
    }

    /** Processes a record at once on the calling thread. */
    void dispatchRecord(CacheRecord record) {
        // Unlike enqueue, this skips the queue, so the record is handled before the method
        // returns.
        ReportManager.processRecord(manager(), record);
    }

    void checkCache(DoneCallback callback) {
        manager().reportCache(callback);
    }

    /**
     * A null callback is allowed and simply ignored.
     */
    void notifyDone(DoneCallback callback) {
        if (callback != null) callback.onDone();
    }
}
