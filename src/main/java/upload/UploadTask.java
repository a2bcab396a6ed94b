package upload;

import callback.UploadCallback;

/**
 * http方式上传
 */
public final class UploadTask implements Runnable {

    /**
     * 上传器
     */
    final Uploader uploader;

    /**
     * 需要上传的数据
     */
    final byte[] data;

    /**
     * 回调
     */
    final UploadCallback callback;

    /**
     * 构造上传逻辑
     * @param uploader 上传器
     * @param data 需要上传的数据
     * @param callback 回调
     */
    public UploadTask(Uploader uploader, byte[] data, UploadCallback callback) {
        this.uploader = uploader;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Real-time HTTP uploads go to the /c/v2/ path of the server URL.
        String url = uploader.serverUrl + "/c/v2/";
        uploader.postData(url, data, callback);
    }
}
