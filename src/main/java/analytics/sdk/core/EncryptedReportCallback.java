/*
 * Receives the result of uploading one encrypted packet: success is only logged, while failure
 * writes the packet bytes to the "encrypt" store under the record's name so the data is kept.
 */
package analytics.sdk.core;

import callback.UploadCallback;
import analytics.sdk.util.FileUtils2;
import analytics.sdk.util.Logger;

final class EncryptedReportCallback implements UploadCallback {

    final ReportManager manager;
    final String name;

    EncryptedReportCallback(ReportManager manager, String name) {
        this.manager = manager;
        this.name = name;
    }

    @Override
    public final void onSuccess() {
        Logger.info("上报加密数据成功：" + name);
    }

    @Override
    public final void onFailure(byte[] encrypted) {
        FileUtils2.save(manager.context, "encrypt", name, encrypted);
        Logger.info("上报加密数据失败：" + name);
    }
}
