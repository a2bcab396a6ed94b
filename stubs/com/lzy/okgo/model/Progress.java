// Replacement for the open-source OkGo library (not served here).
package com.lzy.okgo.model;

/** How far a download has got. */
public class Progress {

    /** Bytes received so far. */
    public long currentSize;
    /** Bytes in all, or -1 when the server does not say. */
    public long totalSize;
    /** currentSize / totalSize, from 0 to 1 (0 while totalSize is unknown). */
    public float fraction;
    /** Bytes per second since the previous report. */
    public long speed;
}
