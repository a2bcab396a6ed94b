/*
 * Limits a file cache by total size. SizeLimiter asks isWithinLimit, and this class answers by
 * comparing cacheSize with a positive maximum fixed at construction.
 */
package com.syterex.omgvideoplayer.cache.file;

import java.io.File;

/**
 * Cache limiter that limits cache size to 'maxSize'.
 */
public class MaxSizeLimiter extends SizeLimiter {

    private final long maxSize;

    public MaxSizeLimiter(long maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
        this.maxSize = maxSize;
    }

    @Override
    protected boolean isWithinLimit(File cacheDir, long cacheSize, int fileCount) {
        // cacheDir and fileCount are ignored, and a size exactly equal to maxSize still counts as
        // within the limit.
        return cacheSize <= maxSize;
    }
}
