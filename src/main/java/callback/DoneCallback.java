package callback;

/**
 * 批量上传
 */
public interface DoneCallback {

    /**
     * 逻辑执行完成回调
     */
    void onDone();
}
