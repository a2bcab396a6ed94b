/*
 * Receives the result of uploading one serialized record sent by reportUrgent. Success is logged.
 * Failure logs, notifies the wrapped callback when one is present, and saves the bytes to the
 * "urgent" store, which reportCache later loads and uploads again.
 */
package analytics.sdk.core;

import callback.UploadCallback;
import analytics.sdk.util.FileUtils2;
import analytics.sdk.util.Logger;

final class NamedUploadCallback implements UploadCallback {

    final ReportManager manager;
    final UploadCallback callback;
    final String name;

    NamedUploadCallback(ReportManager manager, String name) {
        this.manager = manager;
        this.name = name;
        this.callback = null;
    }

    @Override
    public final void onSuccess() {
        Logger.info("上报数据成功：" + name);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public final void onFailure(byte[] encrypted) {
        Logger.info("上报失败：" + name);
        if (callback != null) {
            callback.onFailure(encrypted);
        }
        FileUtils2.save(manager.context, "urgent", name, encrypted);
    }

}
