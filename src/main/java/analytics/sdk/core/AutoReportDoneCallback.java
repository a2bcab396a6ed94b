/*
 * Completion hook for the automatic cache check. It clears ReportClient.cacheChecking, which
 * CacheCheckTask set, so the next posted check can run.
 */
package analytics.sdk.core;

import callback.DoneCallback;
import analytics.sdk.util.Logger;

final class AutoReportDoneCallback implements DoneCallback {

    final CacheCheckTask task;

    AutoReportDoneCallback(CacheCheckTask checkTask) {
        this.task = checkTask;
    }

    @Override
    public void onDone() {
        Logger.debug("完成自动上报");
        task.reporter.cacheChecking = false;
    }

}
