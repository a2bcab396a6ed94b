package app.download.model;

/**
 * One download asked for by the host: the file URL, the file to save it as, and the ids used to
 * match the task to an installed package.
 */
public class DownloadRequest {
    /**
     * Also the task id TaskController passes to the manager.
     */
    public String url;
    /** Path of the file the download is saved as. */
    public String apkFile;
    public String appId;
    public String remoteSId;
    public String remoteMId;

    public DownloadRequest(String url) {
        this.url = url;
    }
}
