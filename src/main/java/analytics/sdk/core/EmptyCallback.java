/*
 * No-op DoneCallback for cache checks that need no follow-up, as in onActivityPaused.
 */
package analytics.sdk.core;

import callback.DoneCallback;

final class EmptyCallback implements DoneCallback {

    final ReportClient reporter;


    EmptyCallback(ReportClient reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onDone() {

    }

}
