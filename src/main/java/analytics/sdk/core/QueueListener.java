/*
 * AsyncQueue consumer that casts each item to CacheRecord and passes it to
 * ReportClient.dispatchRecord; an item of another type throws ClassCastException.
 */
package analytics.sdk.core;

import analytics.sdk.model.CacheRecord;

final class QueueListener implements AsyncQueue.Consumer {

    final ReportClient reporter;

    QueueListener(ReportClient reporter) {
        this.reporter = reporter;
    }

    @Override
    public void consume(Object data) {
        CacheRecord key = (CacheRecord) data;
        if (key != null) reporter.dispatchRecord(key);
    }

}
