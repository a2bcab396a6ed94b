/*
 * Drives the short-video activity under Robolectric. Three parsed media entries and a config
 * naming the second are put in the launch intent, the activity is built, and the test waits for
 * the page's player view to reach START. It checks that the player sits in the row at adapter
 * position 1 and carries that entry's title. It then scrolls to position 2 and checks that the
 * same player view object has moved into the new row and switched to that row's data.
 */
package com.draralio.sdk.ui.little;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.View;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.YLPlayerView;
import com.draralio.sdk.ui.R;
import com.evdalin.htsw.Net;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The short-video page plays the video it opens at, and the next one once scrolled to it. */
@RunWith(RobolectricTestRunner.class)
public class LittleVideoPlayTest {

    @Test
    public void playsTheSelectedVideoAndMovesOnScroll() throws Exception {
        // Robolectric's MediaPlayer needs media info for each source before it can prepare, so
        // every source is reported as a 40000 ms clip with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(40000, 0));
        MediaInfo[] list = new Gson().fromJson("[{\"video_id\":\"u1\",\"title\":\"one\",\"url\":\"http://video.example/media/u1.mp4\"},"
                + "{\"video_id\":\"u2\",\"title\":\"two\",\"url\":\"http://video.example/media/u2.mp4\"},"
                + "{\"video_id\":\"u3\",\"title\":\"three\",\"url\":\"http://video.example/media/u3.mp4\"}]", MediaInfo[].class);
        // nowVideoId u2 is the second of the three entries, so the page should open at index 1,
        // which the first parent assertion checks.
        LittlePageConfig config = new LittlePageConfig().setLittleType(YLLittleType.CP).setCpId("c1").setVideoType(2)
                .setMediaList(java.util.Arrays.asList(list)).setNowVideoId("u2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YLLittleVideoActivity.class)
                .putExtra(YLLittleVideoActivity.EXTRA_CONFIG, config);
        YLLittleVideoActivity page = Robolectric.buildActivity(YLLittleVideoActivity.class, intent).setup().get();
        // Read once and kept, so the assertions after the scroll are about this same view
        // instance, now hosted by a different row.
        YLPlayerView player = page.engine.getCurrentPlayerView();
        Net.await(() -> player.getState() == PlayerState.START);
        assertSame(item(page, 1), player.getParent());
        assertEquals("two", player.getPlayData().title);

        page.recyclerView.smoothScrollToPosition(2);
        // Waiting on the position alone could read the player before it restarts on the new row,
        // so START is required as well.
        Net.await(() -> page.getCurrentPosition() == 2 && player.getState() == PlayerState.START);
        assertSame(item(page, 2), player.getParent());
        assertEquals("three", player.getPlayData().title);
    }

    /**
     * Finds the player container in the row bound at that adapter position;
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, which would
     * throw here.
     */
    private static View item(YLLittleVideoActivity page, int position) {
        return page.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.little_player);
    }
}
