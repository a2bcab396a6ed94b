/*
 * Callback step that, when fired, uploads the files FileUtils2.getFile returns for "encrypt".
 * Through FlushCallback it then passes its stored callback to ReportClient.notifyDone.
 */
package analytics.sdk.core;

import callback.DoneCallback;
import upload.Uploader;
import analytics.sdk.util.FileUtils2;

final class EncryptTask implements DoneCallback {

    final ReportClient reporter;
    final Uploader sender;
    /**
     * The caller's callback, which is not run here but handed to notifyDone after the upload.
     */
    final DoneCallback callback;

    EncryptTask(ReportClient reporter, Uploader uploader, DoneCallback doneCallback) {
        this.reporter = reporter;
        this.sender = uploader;
        this.callback = doneCallback;
    }


    @Override
    public void onDone() {
        sender.uploadFiles(FileUtils2.getFile(reporter.context,"encrypt"), new FlushCallback(this));
    }

}
