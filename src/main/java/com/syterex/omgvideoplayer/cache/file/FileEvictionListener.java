package com.syterex.omgvideoplayer.cache.file;

import java.io.File;

/**
 * Listener notified about an evicted cache file.
 */
public interface FileEvictionListener {
    /**
     * Receives each cache file that was evicted, one call per file.
     */
    void onEvicted(File evicted);
}
