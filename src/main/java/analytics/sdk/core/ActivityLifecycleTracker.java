/*
 * Lifecycle callbacks that mark session boundaries. On each pause the tracker stamps
 * ReportClient.lastPauseTime, queues a session record with the latest resume and pause times if
 * sessions are on, and asks ReportClient to check its cache. On each resume it stamps
 * lastResumeTime and starts a new session id after a long enough gap. Only the pause and resume
 * callbacks contain logic.
 */
package analytics.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.os.Bundle;

import analytics.sdk.QueueConsumer;
import analytics.sdk.model.CacheRecord;
import analytics.sdk.util.Logger;
import analytics.sdk.util.TypeIdUtil;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private long lastPausedAt;

    @Override
    public final void onActivityPaused(Activity activity) {
        Logger.debug(" onActivityPaused name:" + activity.getLocalClassName());
        lastPausedAt = System.currentTimeMillis();
        ReportClient reporter = ReportClient.getInstance();
        String name = activity.getLocalClassName();
        Logger.debug("======== onPause name:" + name);
        reporter.lastPauseTime = System.currentTimeMillis();
        /** 上报session */
        if (QueueConsumer.isSessionEnabled()) {
            ContentValues values = new ContentValues();
            // resume_time is whatever the most recent onActivityResumed stored.
            values.put("resume_time", reporter.lastResumeTime);
            values.put("pause_time", reporter.lastPauseTime);
            values.put("activity_name", name);
            CacheRecord record = new CacheRecord();
            record.version = 7;
            record.values = values;
            // Key "86" with these three fields matches the case 86 branch of
            // DataParser.encodeEvent.
            record.key = "86";
            ReportClient.getInstance().enqueue(record);
        }
        Logger.debug("onPause 事件尝试检查缓存数据:" + name);
        // EmptyCallback ignores completion, so nothing waits on this check.
        reporter.checkCache(new EmptyCallback(reporter));
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Logger.debug(" onActivityResumed name:" + activity.getLocalClassName());
        ReportClient reporter = ReportClient.getInstance();
        String name = activity.getLocalClassName();
        Logger.debug("======== onResume name:" + name);
        reporter.lastResumeTime = System.currentTimeMillis();
        // A gap of more than 30000 ms since the last pause starts a new session. A pause at 100000
        // followed by a resume at 131000 gives 31000 and a new id. A resume at 130000 gives
        // exactly 30000 and keeps the old id.
        if (reporter.lastResumeTime - reporter.lastPauseTime > 30000L) {
            reporter.sessionId = TypeIdUtil.newSessionId();
            Logger.debug("setSessionid:" + reporter.sessionId);
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }
}
