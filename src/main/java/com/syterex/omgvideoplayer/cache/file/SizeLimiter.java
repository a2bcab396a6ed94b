package com.syterex.omgvideoplayer.cache.file;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Keeps a cache folder within a limit: each touched file becomes the newest, and the oldest files are
 * deleted while the subclass says the folder is over its limit.
 */
public abstract class SizeLimiter {
    private FileEvictionListener evictionListener;

    public void setEvictionListener(FileEvictionListener listener) {
        this.evictionListener = listener;
    }

    /** Marks the file as just used and trims its folder. */
    public synchronized void touch(File file) {
        if (file.exists()) {
            // The touched file becomes the newest by mtime. A missing file still triggers
            // trimming.
            file.setLastModified(System.currentTimeMillis());
        }
        File dir = file.getParentFile();
        // Without a parent folder, or if it cannot be listed, nothing is trimmed.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        // Oldest first, so eviction starts with the least recently touched file.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        int count = files.length;
        for (File f : files) {
            // The limit is checked before each deletion against the running totals.
            if (isWithinLimit(dir, size, count)) {
                break;
            }
            // The length is read before deleting, since a deleted file reports 0.
            long length = f.length();
            // The touched file is never deleted, even if it alone exceeds the limit. A failed
            // delete leaves the totals unchanged and moves on to the next file.
            if (!f.equals(file) && f.delete()) {
                size -= length;
                count--;
                if (evictionListener != null) {
                    evictionListener.onEvicted(f);
                }
            }
        }
    }

    protected abstract boolean isWithinLimit(File cacheDir, long cacheSize, int fileCount);
}
