package callback;

/**
 * 上传回调
 */
public interface UploadCallback {

    /**
     * 上传成功回调
     */
    void onSuccess();

    /**
     * 上传失败回调
     *
     * @param data 上传数据
     */
    void onFailure(byte[] data);
}
