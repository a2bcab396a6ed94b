package app.download;

/**
 * Outcome of DownloadTask2.download: 0 done, 1 stopped, 100 network, 102 incomplete, 103 rename
 * failed, 150 file, 151 not ready, 152 HTTP status, 153 no length.
 */
class DownloadResult {
    final int code;
    final Exception exception;

    DownloadResult(int code) {
        this(code, null);
    }

    /**
     * exception is the cause when there is one; the one-argument form leaves it null.
     */
    DownloadResult(int code, Exception exception) {
        this.code = code;
        this.exception = exception;
    }
}
