package app.download.listener;

/** A download failure: the error code and a detail code (an HTTP status or a sub-reason). */
public class DownloadError {
    public final int code;
    public final int detail;

    /**
     * What detail means depends on code, e.g. code 3 carries the HTTP status.
     */
    public DownloadError(int code, int detail) {
        this.code = code;
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "DownloadError(" + code + ", " + detail + ")";
    }
}
