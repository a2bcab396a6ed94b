/*
 * Runs after EncryptTask's upload and forwards that task's stored callback to
 * ReportClient.notifyDone.
 */
package analytics.sdk.core;

import callback.DoneCallback;

final class FlushCallback implements DoneCallback {

    final EncryptTask owner;

    FlushCallback(EncryptTask encryptTask) {
        this.owner = encryptTask;
    }


    @Override
    public void onDone() {

        owner.reporter.notifyDone(owner.callback);

    }

}
