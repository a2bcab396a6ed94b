package com.syterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.syterex.omgvideoplayer.BaseVideoPlayer;
import com.syterex.omgvideoplayer.cache.CacheKeys;
import com.syterex.omgvideoplayer.cache.file.ExtensionKeyGenerator;
import com.syterex.omgvideoplayer.cache.file.MaxSizeLimiter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The card player (one playing at a time), cache file names and the cache size limit. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerPartsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private BaseVideoPlayer player(String url) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(30000, 0));
        BaseVideoPlayer p = new BaseVideoPlayer(activity, new BaseVideoPlayer.do__2());
        p.setRootView(new FrameLayout(activity));
        p.setVideoUrl(url);
        p.start();
        shadowOf(Looper.getMainLooper()).idle();
        return p;
    }

    @Test
    public void startingOnePlayerPausesTheOther() {
        BaseVideoPlayer first = player("http://v.example/1.mp4");
        assertTrue(first.isPlaying());
        BaseVideoPlayer second = player("http://v.example/2.mp4");
        assertTrue(second.isPlaying());
        assertFalse(first.isPlaying());
    }

    @Test
    public void cacheNamesKeepShortExtensionsAndOldestFilesAreEvicted() throws Exception {
        ExtensionKeyGenerator names = new ExtensionKeyGenerator();
        assertEquals(CacheKeys.toKey("http://a/b.mp4") + ".mp4", names.generate("http://a/b.mp4"));
        assertEquals(CacheKeys.toKey("http://a/v.mp4?x=1"), names.generate("http://a/v.mp4?x=1"));

        File dir = new File(activity.getCacheDir(), "limit");
        dir.mkdirs();
        MaxSizeLimiter limiter = new MaxSizeLimiter(25);
        final List<String> evicted = new ArrayList<>();
        limiter.setEvictionListener(f -> evicted.add(f.getName()));
        File newest = null;
        for (int i = 0; i < 3; i++) {
            newest = new File(dir, "f" + i);
            try (FileOutputStream out = new FileOutputStream(newest)) {
                out.write(new byte[10]);
            }
            newest.setLastModified(1000000L * (i + 1));
        }
        limiter.touch(newest);
        assertEquals("[f0]", evicted.toString());
        assertTrue(newest.exists() && new File(dir, "f1").exists());
    }
}
