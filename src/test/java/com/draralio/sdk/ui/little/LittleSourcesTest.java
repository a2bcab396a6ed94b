/*
 * Opens YLLittleVideoActivity with a LittlePageConfig for each source type and checks how the
 * presenter's media list grows as the page scrolls. Each test reads the presenter's live list once
 * and polls it with Net.await, because loads finish asynchronously. scrollTo moves the current
 * position, and coming near the end of the list is what requests more.
 */
package com.draralio.sdk.ui.little;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.draralio.sdk.data.entity.MediaInfo;
import com.evdalin.htsw.Net;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import standin.StandIn;

/** The short-video page's sources: the UGC feed, search, a creator's videos and an album in both directions. */
@RunWith(RobolectricTestRunner.class)
public class LittleSourcesTest {

    /**
     * Puts the config in the EXTRA_CONFIG serializable extra and builds the activity through
     * setup, so loading has begun by return.
     */
    private static YLLittleVideoActivity open(LittlePageConfig config) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YLLittleVideoActivity.class)
                .putExtra(YLLittleVideoActivity.EXTRA_CONFIG, config);
        return Robolectric.buildActivity(YLLittleVideoActivity.class, intent).setup().get();
    }

    /**
     * Joins the video ids with spaces and trims the result, for the order checks.
     */
    private static String ids(List<MediaInfo> list) {
        StringBuilder b = new StringBuilder();
        for (MediaInfo m : list) b.append(m.getVideo_id()).append(' ');
        return b.toString().trim();
    }

    @Test
    public void ugcFeedPagesOnNearTheEnd() throws Exception {
        YLLittleVideoActivity page = open(new LittlePageConfig().setLittleType(YLLittleType.UGC_FEED));
        List<MediaInfo> list = page.presenter.getMediaList();
        // The first page of 8 loads, with the page at position 0.
        Net.await(() -> list.size() == 8);
        assertEquals(0, page.getCurrentPosition());
        // Position 6 of 8 is near enough to the end to load 8 more; the feed cursor held in
        // StandIn state then moves to 16.
        page.scrollTo(6);
        Net.await(() -> list.size() == 16);
        assertEquals("u9", list.get(8).getVideo_id());
        assertEquals(16, StandIn.state().getInt("video_feed_cursor"));
    }

    @Test
    public void searchPagesUntilEmpty() throws Exception {
        YLLittleVideoActivity page = open(new LittlePageConfig().setLittleType(YLLittleType.SEARCH)
                .setKeyword("旅行").setVideoType(2));
        List<MediaInfo> list = page.presenter.getMediaList();
        Net.await(() -> list.size() == 8);
        page.scrollTo(7);
        // Search returns 8, then 4, then nothing. The empty page sets hasNext false and leaves the
        // list at 12.
        Net.await(() -> list.size() == 12);
        page.scrollTo(11);
        Net.await(() -> !page.presenter.hasNext);
        assertEquals(12, list.size());
        // nowPage ends at 3 after the three searches.
        assertEquals(3, page.presenter.config.nowPage);
    }

    @Test
    public void creatorStartsAtTheTappedVideo() throws Exception {
        MediaInfo u2 = new Gson().fromJson("{\"video_id\":\"u2\"}", MediaInfo.class);
        MediaInfo u3 = new Gson().fromJson("{\"video_id\":\"u3\"}", MediaInfo.class);
        YLLittleVideoActivity page = open(new LittlePageConfig().setLittleType(YLLittleType.CP).setCpId("c1")
                .setVideoType(2).setNowPage(0).setMediaList(java.util.Arrays.asList(u2, u3)).setNowVideoId("u3"));
        // at the second of two the next page is asked for: page 1 again, so only new videos are added
        List<MediaInfo> list = page.presenter.getMediaList();
        Net.await(() -> list.size() == 20);
        // The page starts on u3, the passed nowVideoId, so it is at index 1 and not 0.
        assertEquals(1, page.getCurrentPosition());
        // Loaded videos follow the two passed ones, starting with u1 and u4.
        assertEquals("u2 u3 u1 u4", ids(list.subList(0, 4)));
    }

    @Test
    public void albumLoadsAfterAndBefore() throws Exception {
        // The album position comes from album_info order_num 6; the first load adds the five after
        // it, a7 to a11.
        MediaInfo a6 = new Gson().fromJson("{\"video_id\":\"a6\",\"album_info\":{\"album_id\":\"al1\",\"order_num\":6}}", MediaInfo.class);
        YLLittleVideoActivity page = open(new LittlePageConfig().setLittleType(YLLittleType.ALBUM)
                .setMediaList(Collections.singletonList(a6)).setNowVideoId("a6"));
        List<MediaInfo> list = page.presenter.getMediaList();
        Net.await(() -> list.size() == 6);
        assertEquals("a6 a7 a8 a9 a10 a11", ids(list));
        // back at the first: the videos before it
        page.presenter.onPageSelected(0);
        // Selecting position 0 loads the five before it, a1 to a5, at the front, for 11 in all.
        Net.await(() -> list.size() == 11);
        assertEquals("a1", list.get(0).getVideo_id());
        // At index 10, the last entry, a11, the next load after it adds a12. At index 11 a further
        // load returns nothing, and hasNext becomes false.
        page.scrollTo(10);
        Net.await(() -> list.size() == 12);
        page.scrollTo(11);
        Net.await(() -> !page.presenter.hasNext);
        assertEquals("a12", list.get(11).getVideo_id());
    }
}
