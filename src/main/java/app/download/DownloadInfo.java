/*
 * Holds one download's source URL, the URL actually reached, the target and part files, and
 * optional length and timeout values. Its identity comes from a string generated from key or,
 * failing that, from url, and both equals and isValid depend on that hash.
 */
package app.download;

import java.io.File;

/**
 * 下载文件信息
 */
final class DownloadInfo {
    /**
     * Web地址
     */
    private String url;
    /**
     * 重定向地址
     */
    private String realUrl;
    /**
     * 相关标识
     */
    private String tag;
    /**
     * 关联标识
     */
    private String key = null;
    /**
     * 文件预期大小
     */
    private long expectedLength = -1;
    /**
     * 超时时间
     */
    private int timeout = 1000;
    /**
     * 目标文件
     */
    private File targetFile;
    /**
     * 缓存文件
     */
    private File partFile;

    public DownloadInfo(String url, String tag) {
        this(url, tag, -1, -1);
    }

    /**
     * A non-positive length or timeout keeps the defaults, so the two-argument constructor, which
     * passes -1, gives expectedLength -1 and timeout 1000.
     */
    public DownloadInfo(String url, String tag, long expectedLength, int timeout) {
        this.url = url;
        this.realUrl = url;
        this.tag = tag;
        if (expectedLength > 0) {
            this.expectedLength = expectedLength;
        }
        if (timeout > 0) {
            this.timeout = timeout;
        }
    }

    public void setTargetFile(File targetFile) {
        this.targetFile = targetFile;
    }

    public void setRealUrl(String realUrl) {
        this.realUrl = realUrl;
    }

    public boolean isValid() {
        if (StringUtils2.isEmpty(url)) {
            return false;
        }
        // hashCode returns 0 when no string can be generated from key or url, so that case is
        // rejected here.
        int hash = this.hashCode();
        if (hash == 0) {
            return false;
        }
        if (partFile == null) {
            return false;
        }
        return targetFile != null;
    }

    public String getUrl() {
        return url;
    }

    public void setPartFile(File partFile) {
        this.partFile = partFile;
    }

    public File getTargetFile() {
        return targetFile;
    }

    public File getPartFile() {
        return partFile;
    }

    @Override
    public boolean equals(Object obj) {
        // Two objects are equal when their generated-key hashes match, whatever their class or
        // other fields.
        return obj != null && obj.hashCode() == this.hashCode();
    }

    @Override
    public int hashCode() {
        // A non-empty key takes precedence over url; if generating from it yields an empty string,
        // url is used instead.
        if (!StringUtils2.isEmpty(key)) {
            String mdKey = KeyGenerator2.generate(key);
            if (!StringUtils2.isEmpty(mdKey)) {
                return mdKey.hashCode();
            }
        }
        String md5Url = KeyGenerator2.generate(url);
        if (StringUtils2.isEmpty(md5Url)) {
            return 0;
        }
        return md5Url.hashCode();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
