/*
 * Mutable request description: URL, method, charset, a 10000 timeout and start and end byte bounds
 * defaulting to -1; setUrl returns this for chaining.
 */
package net.jalvovia;

public class HttpRequest {
    public int timeout = 10000;
    public String charset = "UTF-8";
    public long startByte = -1;
    public long endByte = -1;
    public String method = "GET";
    public String url = null;

    public HttpRequest(String url) {
        this.url = url;
    }

    public HttpRequest setUrl(String url) {
        this.url = url;
        return this;
    }
}
