/*
 * Opens the bottom-sheet dialogs in a FragmentActivity and checks what each one loads, posts and
 * reports. The comment tests log a YLUser in or out first, since adding a comment depends on the
 * login and phone number. Results are read back from StandIn records, and Net.await polls until
 * lists and records reach the expected state. The topic test also registers a YLSubscribe receiver
 * on YLEventEngine to catch the label a tap posts.
 */
package com.draralio.sdk.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.event.ThreadMode;
import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.common.event.YLSubscribe;
import com.draralio.sdk.data.entity.TopicList;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.add.AddCommentFragment;
import com.draralio.sdk.ui.comment.list.CommentDialog;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;
import com.draralio.sdk.ui.little.label.LabelHolder;
import com.draralio.sdk.ui.little.relate.RelateBottomDialog;
import com.draralio.sdk.ui.little.topic.TopicBottomDialog;
import com.evdalin.htsw.Net;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** The bottom sheets: comments (list, add with a login), related videos and topics. */
@RunWith(RobolectricTestRunner.class)
public class SheetsTest {
    /**
     * The host is built through setup, and each dialog is shown on its support fragment manager.
     */
    private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /**
     * Gives the list a fixed 1080 by 1920 size and lays it out, so that
     * findViewHolderForAdapterPosition finds holders to tap.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void commentsListAndAdd() throws Exception {
        // Logs in with a phone number and member id 1001, the id later checked on the posted
        // comment.
        YLUser.getInstance().login("13800000000", "", "用户1001", "1001");
        final String[] hidden = {null};
        // The callback records the video id it receives; the dismiss at the end must hand over u1.
        FeedConfig.getInstance().setCommentCallback(videoId -> hidden[0] = videoId);
        CommentDialog dialog = CommentDialog.newInstance("u1", 2, 0);
        dialog.show(host.getSupportFragmentManager(), "comments");
        // Runs the show transaction now so that getView is ready for the lookups below.
        host.getSupportFragmentManager().executePendingTransactions();
        RecyclerView list = dialog.getView().findViewById(R.id.rv_video);
        // The list for video u1 first loads with one comment.
        Net.await(() -> list.getAdapter().getItemCount() == 1);

        dialog.getView().findViewById(R.id.layout_add_comment).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        // The add sheet is found by a tag equal to AddCommentFragment's simple name.
        Fragment add = host.getSupportFragmentManager().findFragmentByTag(AddCommentFragment.class.getSimpleName());
        ((EditText) add.getView().findViewById(R.id.et_comment)).setText("真不错");
        add.getView().findViewById(R.id.btn_send).performClick();
        // the sheet closes once sent and the list loads again, newest first
        Net.await(() -> list.getAdapter().getItemCount() == 2 && !add.isAdded());
        // The new comment is the first entry in the video_comments list and carries the logged-in
        // member id.
        assertEquals("真不错", StandIn.list("video_comments").getJSONObject(0).getString("content"));
        assertEquals("1001", StandIn.list("video_comments").getJSONObject(0).getString("member_id"));

        dialog.dismiss();
        host.getSupportFragmentManager().executePendingTransactions();
        // Dismissing the comment dialog calls the callback set earlier with the dialog's video id.
        assertEquals("u1", hidden[0]);
    }

    @Test
    public void addCommentNeedsLogin() throws Exception {
        // When the user is logged out with every field null, tapping add shows the login toast and
        // adds no AddCommentFragment.
        YLUser.getInstance().login(null, null, null, null);
        CommentDialog dialog = CommentDialog.newInstance("u1", 2, 0);
        dialog.show(host.getSupportFragmentManager(), "comments");
        host.getSupportFragmentManager().executePendingTransactions();
        dialog.getView().findViewById(R.id.layout_add_comment).performClick();
        assertEquals("请先登录再评论", ShadowToast.getTextOfLatestToast());
        assertNull(host.getSupportFragmentManager().findFragmentByTag(AddCommentFragment.class.getSimpleName()));
        // a user without a phone number may not comment either
        YLUser.getInstance().login("", "", "n", "1001");
        dialog.getView().findViewById(R.id.layout_add_comment).performClick();
        assertEquals("请先绑定手机号再评论", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void relatedPlaysFromTheTappedVideo() throws Exception {
        RelateBottomDialog dialog = RelateBottomDialog.newInstance("u1");
        dialog.show(host.getSupportFragmentManager(), "relate");
        host.getSupportFragmentManager().executePendingTransactions();
        RecyclerView list = dialog.getView().findViewById(R.id.recycle_view);
        // The related list for u1 holds 24 videos.
        Net.await(() -> list.getAdapter().getItemCount() == 24);
        layout(list);
        // Tapping position 2 starts the short-video page. Its media list begins at u4, and its
        // 24th entry is u3.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        LittlePageConfig config = (LittlePageConfig) next.getSerializableExtra(YLLittleVideoActivity.EXTRA_CONFIG);
        assertEquals("u4", config.mediaList.get(0).getVideo_id());
        assertEquals("u3", config.mediaList.get(23).getVideo_id());
        // The tap also files a REC_PLAY report whose extra is the source video u1.
        Net.await(() -> StandIn.find("video_reports", "event", "REC_PLAY") != null);
        assertEquals("u1", StandIn.find("video_reports", "event", "REC_PLAY").getString("extra"));
    }

    /**
     * Receives the label event: YLSubscribe with ThreadMode.MAIN marks onLabel as the handler for
     * LabelHolder posts, and label keeps the last one seen.
     */
    public static class LabelCatcher {
        String label;

        @YLSubscribe(threadMode = ThreadMode.MAIN)
        public void onLabel(LabelHolder holder) {
            label = holder.getLabel();
        }
    }

    @Test
    public void topicTapPostsItsLabel() throws Exception {
        // Builds two topics, t1 and t2, each with one video in its video_list; p1 is the video the
        // dialog is opened for.
        TopicList topics = new Gson().fromJson("{\"data\":[{\"topic_id\":\"t1\",\"title\":\"旅行\",\"video_num\":2,"
                + "\"video_list\":[{\"video_id\":\"a1\"}]},{\"topic_id\":\"t2\",\"title\":\"美食\",\"video_num\":1,"
                + "\"video_list\":[{\"video_id\":\"p1\"}]}]}", TopicList.class);
        LabelCatcher catcher = new LabelCatcher();
        YLEventEngine.getDefault().register(catcher);
        TopicBottomDialog dialog = TopicBottomDialog.newInstance("p1", 2, topics);
        dialog.show(host.getSupportFragmentManager(), "topic");
        host.getSupportFragmentManager().executePendingTransactions();
        // Showing the sheet reports TOPIC_SHOW with both topic ids joined by a comma.
        Net.await(() -> StandIn.find("video_reports", "event", "TOPIC_SHOW") != null);
        assertEquals("t1,t2", StandIn.find("video_reports", "event", "TOPIC_SHOW").getString("id"));
        RecyclerView list = dialog.getView().findViewById(R.id.recycle_view);
        layout(list);
        // Tapping the second topic posts a LabelHolder for t2; the catcher is unregistered before
        // the check, so it receives nothing later.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        YLEventEngine.getDefault().unregister(catcher);
        assertEquals("t2", catcher.label);
        // The tap also files a TOPIC_CLICK report, looked up here by its id t2.
        Net.await(() -> StandIn.find("video_reports", "event", "TOPIC_CLICK") != null);
        assertNotNull(StandIn.find("video_reports", "id", "t2"));
    }
}
