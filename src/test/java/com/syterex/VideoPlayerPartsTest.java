/*
 * Checks two cache helpers of the video player. ExtensionKeyGenerator names a cached file after
 * CacheKeys.toKey of its URL, adding the URL's extension only when no query string follows it.
 * MaxSizeLimiter evicts files oldest first once their total size passes its limit. The Robolectric
 * activity is used only for its cache directory.
 */
package com.syterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.syterex.omgvideoplayer.cache.CacheKeys;
import com.syterex.omgvideoplayer.cache.file.ExtensionKeyGenerator;
import com.syterex.omgvideoplayer.cache.file.MaxSizeLimiter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** LIB-5: cache file names and the cache size limit that the game SDK's video card player keeps its videos under. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerPartsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void cacheNamesKeepShortExtensionsAndOldestFilesAreEvicted() throws Exception {
        ExtensionKeyGenerator names = new ExtensionKeyGenerator();
        assertEquals(CacheKeys.toKey("http://a/b.mp4") + ".mp4", names.generate("http://a/b.mp4"));
        // With a query string after the extension no suffix is added, so the name is the key
        // alone.
        assertEquals(CacheKeys.toKey("http://a/v.mp4?x=1"), names.generate("http://a/v.mp4?x=1"));

        File dir = new File(activity.getCacheDir(), "limit");
        dir.mkdirs();
        // A 25-byte limit with three 10-byte files: the 30 bytes exceed it, and removing the
        // oldest, f0, brings the total to 20 bytes, so only f0 is expected to go.
        MaxSizeLimiter limiter = new MaxSizeLimiter(25);
        final List<String> evicted = new ArrayList<>();
        limiter.setEvictionListener(f -> evicted.add(f.getName()));
        File newest = null;
        for (int i = 0; i < 3; i++) {
            newest = new File(dir, "f" + i);
            try (FileOutputStream out = new FileOutputStream(newest)) {
                out.write(new byte[10]);
            }
            // Modified times of 1,000,000, 2,000,000 and 3,000,000 ms make f0 the oldest file and
            // f2 the newest.
            newest.setLastModified(1000000L * (i + 1));
        }
        // Touching the newest file runs the size check, and the listener records the name of each
        // file it evicts.
        limiter.touch(newest);
        assertEquals("[f0]", evicted.toString());
        assertTrue(newest.exists() && new File(dir, "f1").exists());
    }
}
