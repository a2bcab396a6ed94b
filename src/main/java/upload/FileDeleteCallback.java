/*
 * Completion handler for one encrypted file upload. On success it removes the file with
 * File.delete and logs whether that worked; on failure it passes the file to FileUtils2.deleteFile
 * and logs the failure.
 */
package upload;

import callback.UploadCallback;
import analytics.sdk.util.FileUtils2;
import analytics.sdk.util.Logger;

import java.io.File;

/**
 * 上传后删除文件
 */
final class FileDeleteCallback implements UploadCallback {

    FileDeleteCallback(Uploader uploader, File file) {
        this.uploader = uploader;
        this.file = file;
    }

    @Override
    public final void onSuccess() {
        final boolean isSuccess = file.delete();
        Logger.d("上报缓存加密数据：" + file.getName() + "成功，删除：" + isSuccess);
    }

    @Override
    public final void onFailure(byte[] data) {
        FileUtils2.deleteFile(file);
        Logger.d("上报缓存加密数据：" + file.getName() + "失败");
    }

    /**
     * 上传器
     */
    final Uploader uploader;

    /**
     * 文件
     */
    final File file;
}
