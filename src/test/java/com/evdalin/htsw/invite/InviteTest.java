/*
 * Drives the invite screens under Robolectric as member 1001: each test builds an activity, waits
 * with Net.await until a network answer has filled a view, then checks the shown text, list sizes,
 * dialogs or started intents. The detail and top-race screens are built from the intent the invite
 * panel itself started, read with shadowOf(...).getNextStartedActivity(), so they receive exactly
 * the extras the panel put in. openInvite is the shared entry point for tests that start on the
 * panel, and it returns only once the invite code is on screen.
 */
package com.evdalin.htsw.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdalin.htsw.Net;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.ShareDialog;
import com.evdalin.htsw.ui.kits.InviteActivity;
import com.evdalin.htsw.ui.kits.InviteDetailActivity;
import com.evdalin.htsw.ui.kits.InviteRankingListActivity;
import com.evdalin.htsw.ui.kits.InviteTopRaceActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/** APP-18: the invite screen, its share dialog, the invitee detail, the ranking and the top race. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    /**
     * Reads a TextView's current text; an id missing from the layout ends in a
     * NullPointerException, and an id of another view type in a ClassCastException.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static InviteActivity openInvite() throws Exception {
        // Logs in before the screen is built so that any request it sends during setup() is made
        // as member 1001.
        Net.login("1001", "13800000000");
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class, new Intent()).setup().get();
        // Waiting on the invite code lets callers assume the panel's answer has been applied;
        // endsWith tolerates any text shown in front of the code.
        Net.await(() -> text(invite, R.id.tv_inviteCode).endsWith("A1001"));
        return invite;
    }

    @Test
    public void invitePanelShowsTheMembersCodeCountsAndActivityTime() throws Exception {
        InviteActivity invite = openInvite();
        assertEquals("3", text(invite, R.id.tv_allInviteNum));
        // The total reward is compared as the text "11.0", so the screen must show it with one
        // decimal place, not as a whole number.
        assertEquals("11.0", text(invite, R.id.tv_allReward));
        assertEquals("50元", text(invite, R.id.tv_rewardValue5));
        // The activity period is not hard-coded: it comes from the activity record with type "2",
        // and the screen must join its start and end with " - ".
        JSONObject activity = StandIn.find("activities", "type", "2");
        assertEquals(activity.getString("start_time") + " - " + activity.getString("end_time"), text(invite, R.id.activiteTimeValue));
    }

    @Test
    public void shareDialogSharesTheInviteLinkWithItsQrCode() throws Exception {
        InviteActivity invite = openInvite();
        invite.findViewById(R.id.tv_inviewSubmit).performClick();
        // getLatestDialog gives the most recently shown dialog, so the cast fails if any other
        // dialog opened after the share dialog.
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        assertEquals("我的邀请码：A1001", ((TextView) share.findViewById(R.id.tv_myInviteCode)).getText().toString());
        // Only checks that the QR image is a bitmap drawable holding a bitmap, not what it
        // encodes; any other drawable type fails the cast.
        assertNotNull(((BitmapDrawable) ((ImageView) share.findViewById(R.id.ivCode)).getDrawable()).getBitmap());
        share.findViewById(R.id.btnWx).performClick();
        // The last element of ShareAction.SHARED is taken as the share the WeChat button just
        // made.
        ShareAction sent = ShareAction.SHARED.get(ShareAction.SHARED.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, sent.getPlatform());
        // The link must end with the member id, the invite code and channel=wechat, in that order.
        assertTrue(sent.getMedia().getUrl().endsWith("invite_id=1001&invite_key=A1001&channel=wechat"));
    }

    @Test
    public void inviteDetailListsTheInviteesAndSearchesThem() throws Exception {
        InviteActivity invite = openInvite();
        invite.findViewById(R.id.tv_allValidFriends).performClick();
        InviteDetailActivity detail = Robolectric.buildActivity(InviteDetailActivity.class,
                shadowOf(invite).getNextStartedActivity()).setup().get();
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        // The all-invites tab label carries the invitee count, 4 here, once the list has come in.
        Net.await(() -> text(detail, R.id.tv_allInvite).equals("全部邀请（4人）"));
        // Tapping the all-invites tab selects that filter first, so the 4 rows counted are the
        // unfiltered list.
        detail.findViewById(R.id.tv_allInvite).performClick();
        assertEquals(4, rows.getAdapter().getItemCount());
        ((EditText) detail.findViewById(R.id.ed_search)).setText("1102");
        // Searching "1102" sends a new request; the wait ends when one row is left, and the tab
        // label must then show the matching count, 1 person.
        detail.findViewById(R.id.tv_search).performClick();
        Net.await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("全部邀请（1人）", text(detail, R.id.tv_allInvite));
    }

    @Test
    public void rankingPutsTheFirstThreeOnThePodiumAndTheRestInTheList() throws Exception {
        // Logs in directly instead of using openInvite, because the ranking screen is built on its
        // own rather than from the panel.
        Net.login("1001", "13800000000");
        InviteRankingListActivity ranking = Robolectric.buildActivity(InviteRankingListActivity.class, new Intent()).setup().get();
        // The first two podium labels carry valid-friend counts 6 and 5, so first place must have
        // more valid friends than second.
        Net.await(() -> text(ranking, R.id.tv_youXiaoHaoYou1).equals("有效好友6"));
        assertEquals("有效好友5", text(ranking, R.id.tv_youXiaoHaoYou2));
        // Three of the five ranked members fill the podium views, which leaves 5 − 3 = 2 rows for
        // the list.
        assertEquals(2, ((RecyclerView) ranking.findViewById(R.id.recyclerView)).getAdapter().getItemCount()); // of 5
    }

    @Test
    public void topRaceShowsThisPeriodAndSwitchesToTheLast() throws Exception {
        InviteActivity invite = openInvite();
        invite.findViewById(R.id.tv_chongDingSai).performClick();
        Intent next = shadowOf(invite).getNextStartedActivity();
        // The panel must tag the intent with FromWhere=FromInvite, and the race screen is built
        // from that same intent.
        assertEquals("FromInvite", next.getStringExtra("FromWhere"));
        InviteTopRaceActivity race = Robolectric.buildActivity(InviteTopRaceActivity.class, next).setup().get();
        RecyclerView rows = race.findViewById(R.id.recyclerView);
        // The wait ends when the time label starts with the current period's start time from the
        // answer.
        Net.await(() -> text(race, R.id.tv_time).startsWith("2026-12-01 00:00:00"));
        assertEquals(5, rows.getAdapter().getItemCount());
        race.findViewById(R.id.tv_shangQi).performClick(); // the last period's list came in the same answer
        // No wait follows the tab switch: the row count must change from 5 to 4 as soon as the tap
        // is handled.
        assertEquals(4, rows.getAdapter().getItemCount());
    }
}
