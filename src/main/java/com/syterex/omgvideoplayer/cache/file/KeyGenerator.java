package com.syterex.omgvideoplayer.cache.file;

/**
 * Generator for file ids.
 */
public interface KeyGenerator {
    /**
     * Returns the cache file name for the given source string.
     */
    String generate(String imageUri);
}
