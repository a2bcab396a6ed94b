/*
 * Runnable that NetworkReceiver posts to start an automatic cache check.
 */
package analytics.sdk.core;

import analytics.sdk.util.Logger;

final class CacheCheckTask implements Runnable {

    final ReportClient reporter;

    CacheCheckTask(ReportClient reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        // Skips the run when a check is already in progress. The flag is set before checkCache and
        // cleared by AutoReportDoneCallback.
        if (!reporter.cacheChecking) {
            long now = System.currentTimeMillis();
            Logger.debug("自动线程缓存上报检查:" + now);
            reporter.cacheChecking = true;
            reporter.checkCache(new AutoReportDoneCallback(this));
            // Measures only the time spent inside the checkCache call.
            long end = System.currentTimeMillis();
            Logger.debug("自动线程缓存上报检查所用时间:" + (end - now));
        }
    }
}
