/*
 * Adds CpDetailFragment for a creator to a FragmentActivity and checks the head, the follow
 * button, the paging of the video list and the short-video page a tap opens. The open helper
 * commits the fragment at once and lays out the list so that holders exist. Texts are read by view
 * id, and follows, creators and reports are checked in StandIn records. The follow state depends
 * on the YLUser login each test sets first.
 */
package com.draralio.sdk.ui.cp.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleType;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;
import com.evdalin.htsw.Net;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** The creator page as a host opens it: head, follow, grid paging and the short-video page it opens. */
@RunWith(RobolectricTestRunner.class)
public class CpDetailFragmentTest {
    /**
     * Set anew by each open call and read by text.
     */
    private FragmentActivity host;

    /**
     * Builds a Provider from JSON with only the id and adds the fragment with the given video type
     * through commitNow, so its views exist on return. It then sizes and lays out the list at 1080
     * by 1920.
     */
    private RecyclerView open(String cpId, int videoType) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Provider provider = new Gson().fromJson("{\"id\":\"" + cpId + "\"}", Provider.class);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CpDetailFragment.newInstance(provider, videoType)).commitNow();
        RecyclerView list = host.findViewById(R.id.recycle_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    @Test
    public void followAndPageThenOpenVideo() throws Exception {
        YLUser.getInstance().login("13800000000", "", "用户1001", "1001");
        RecyclerView list = open("c1", 2);
        // head + first page of 20 + foot
        Net.await(() -> list.getAdapter().getItemCount() == 22 && "小鹿日常".equals(text(R.id.nick_name)));
        assertEquals("120", text(R.id.num_follow));
        assertEquals("25", text(R.id.num_video));
        View follow = host.findViewById(R.id.tv_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        // The button can be visible before the follow state arrives, so the test waits for the
        // not-followed label.
        Net.await(() -> "+ 关注".equals(text(R.id.tv_follow)));

        // A follow raises the shown count from 120 to 121 and adds one record to video_follows. It
        // also sets the creator's fans to 121 and reports CLICK_FOLLOW with value 1.
        follow.performClick();
        Net.await(() -> "已关注".equals(text(R.id.tv_follow)));
        assertEquals("121", text(R.id.num_follow));
        assertEquals(1, StandIn.list("video_follows").length());
        assertEquals(121, StandIn.find("video_cps", "id", "c1").getInt("fans"));
        Net.await(() -> findReport("CLICK_FOLLOW") != null);
        assertEquals("1", findReport("CLICK_FOLLOW").getString("value"));

        // the end of the grid asks for page 2: the last 5, then no more
        list.scrollToPosition(21);
        // The layout after the scroll brings the end into view. The count then goes from 22 to 27:
        // the head, all 25 videos and the foot.
        list.layout(0, 0, 1080, 1920);
        Net.await(() -> list.getAdapter().getItemCount() == 27);
        list.scrollToPosition(26);
        // A further layout at the new end asks again, and the foot text changes to the no-more
        // label.
        list.layout(0, 0, 1080, 1920);
        Net.await(() -> "没有更多了".equals(text(R.id.footer_text)));

        list.scrollToPosition(1);
        list.layout(0, 0, 1080, 1920);
        // Position 1 is the first video after the head.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(YLLittleVideoActivity.class.getName(), next.getComponent().getClassName());
        LittlePageConfig config = (LittlePageConfig) next.getSerializableExtra(YLLittleVideoActivity.EXTRA_CONFIG);
        // The started page is of type CP for c1, starts at u1 and carries all 25 loaded videos.
        assertEquals(YLLittleType.CP, config.littleType);
        assertEquals("c1", config.cpId);
        assertEquals("u1", config.nowVideoId);
        assertEquals(25, config.mediaList.size());
    }

    @Test
    public void unfollowAndListStyle() throws Exception {
        // Seeds a follow of c2 by member 1001 before logging in as that member, so the page opens
        // already followed.
        StandIn.list("video_follows").put(new JSONObject().put("member_id", "1001").put("cp_id", "c2"));
        YLUser.getInstance().login("13800000000", "", "用户1001", "1001");
        RecyclerView list = open("c2", 1);
        Net.await(() -> "已关注".equals(text(R.id.tv_follow)) && list.getAdapter().getItemCount() == 5);
        assertEquals("这个人很懒，什么都没有留下", text(R.id.desc));
        // Unfollowing removes the seeded record and shows a count of 7.
        host.findViewById(R.id.tv_follow).performClick();
        Net.await(() -> "+ 关注".equals(text(R.id.tv_follow)));
        assertEquals(0, StandIn.list("video_follows").length());
        assertEquals("7", text(R.id.num_follow));

        // a long video opens through FeedConfig.jump
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        LittlePageConfig config = (LittlePageConfig) next.getSerializableExtra(YLLittleVideoActivity.EXTRA_CONFIG);
        assertEquals("p1", config.nowVideoId);
        // the style toggle turns the list into the grid (one column per cell)
        host.findViewById(R.id.im_list_style).performClick();
        // The toggle changes the layout, and a new layout pass rebinds position 1 as a
        // UgcItemHolder.
        list.layout(0, 0, 1080, 1920);
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof UgcItemHolder);
    }

    @Test
    public void loggedOutHasNoFollow() throws Exception {
        // A logged-out user still gets the 22 items, but the follow button is hidden.
        YLUser.getInstance().login(null, null, null, null);
        RecyclerView list = open("c1", 2);
        Net.await(() -> list.getAdapter().getItemCount() == 22);
        assertEquals(View.GONE, host.findViewById(R.id.tv_follow).getVisibility());
    }

    /**
     * Looks up a report in video_reports by its event name; it is null until the report is filed,
     * which is why callers wait on it.
     */
    private static JSONObject findReport(String event) {
        return StandIn.find("video_reports", "event", event);
    }
}
