package analytics.sdk.core;

import analytics.sdk.model.CacheRecord;

/** Turns each queued record into a packet through ReportManager. */
final class ReportProcessor implements AsyncQueue.Consumer<CacheRecord> {
    private final ReportManager manager;

    ReportProcessor(ReportManager manager) {
        this.manager = manager;
    }

    /**
     * Same ReportManager.processRecord path as ReportClient.dispatchRecord, so queued and direct
     * records are built alike.
     */
    @Override
    public void consume(CacheRecord record) {
        ReportManager.processRecord(manager, record);
    }
}
