package analytics.sdk.core;

/** ReportManager's cache check: runs the client's check task. */
final class ReportRunnable implements Runnable {
    ReportRunnable(ReportManager manager) {
    }

    @Override
    public void run() {
        // Always the client singleton's task, so every ReportManager shares one check.
        ReportClient.getInstance().cacheCheckTask.run();
    }
}
