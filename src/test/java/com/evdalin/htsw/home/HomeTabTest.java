/*
 * Robolectric tests of MainActivity's home tab for member 1001, logged in through Net.login before
 * the activity is built. Tests first seed StandIn's tables with data such as today's sign date, a
 * running task application or newcomer progress. They then open the hub and let Net.await run the
 * main looper until the home view reflects that data. The tests cover the sign status and
 * in-progress strip, the banner and each tile starting their screens, and the invite dialog
 * replacing the sign dialog for a member already signed today. They also check that a
 * recommended-task page keeps its task when the activity is recreated.
 */
package com.evdalin.htsw.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdalin.htsw.Net;
import com.evdalin.htsw.R;
import com.evdalin.htsw.activity.JdrwActivity;
import com.evdalin.htsw.activity.NewYyzActivity;
import com.evdalin.htsw.activity.SpzqActivity;
import com.evdalin.htsw.activity.XszqActivity;
import com.evdalin.htsw.activity.YxzActivity;
import com.evdalin.htsw.ui.kits.InviteActivity;
import com.evdalin.htsw.ui.kits.InviteRankingListActivity;
import com.evdalin.htsw.ui.kits.InviteTopRaceActivity;
import com.evdalin.htsw.ui.kits.MainActivity;
import com.evdalin.htsw.ui.kits.SignActivity;
import com.evdalin.htsw.ui.kits.TaskTrialDetailAty;
import com.evdalin.htsw.ui.kits.fragments.v3.HomeTuiJianFragment;
import com.evdalin.htsw.ui.view.HomeInviteDialog;
import com.evdalin.htsw.ui.view.HomeJxzDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import standin.StandIn;

/** APP-5: the home tab of MainActivity for a logged-in member. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private MainActivity main;

    /**
     * The home fragment is the one in content_layout; its view is returned for lookups.
     */
    private View openHome() {
        Net.login("1001", "13800000000");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_layout).getView();
    }

    /**
     * Measures at exactly 360 wide and at most 4000 tall, then lays out at the measured height, so
     * children get real positions and the gallery creates its rows.
     */
    private static View laidOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 360, view.getMeasuredHeight());
        return view;
    }

    @Test
    public void homeTabShowsTheSignStatusAndTheTaskInProgress() throws Exception {
        // Today's date marks the member as signed today, so the first gallery item should read as
        // completed.
        StandIn.find("sign_progress", "member_id", "1001").put("sign_date", LocalDate.now().toString());
        long now = System.currentTimeMillis() / 1000;
        // Task 11 with status 1, starting now and expiring 3600 s later, fills the in-progress
        // strip.
        StandIn.list("task_applications").put(new JSONObject().put("id", 9100).put("task_id", 11).put("member_id", "1001")
                .put("type", 2).put("task_type", 1).put("status", 1).put("start_time", now).put("expire_time", now + 3600));
        View home = openHome();
        RecyclerView gallery = home.findViewById(R.id.xianShiTJrecyclerView);
        // laidOut runs inside the condition so each round lays out again after new data arrives.
        Net.await(() -> laidOut(home) != null && gallery.getChildCount() > 0
                && "已完成".equals(((TextView) gallery.getChildAt(0).findViewById(R.id.tv_signStatus)).getText().toString()));
        View strip = home.findViewById(R.id.view_bottomTop);
        Intent[] next = new Intent[1];
        // Clicking on every round until an activity starts covers clicks made before the strip was
        // bound.
        Net.await(() -> {
            strip.performClick();
            return (next[0] = shadowOf(main).getNextStartedActivity()) != null;
        });
        assertEquals(TaskTrialDetailAty.class.getName(), next[0].getComponent().getClassName());
        // The intent carries task_id 11, not the application id 9100.
        assertEquals("11", next[0].getStringExtra("id"));
        home.findViewById(R.id.iv_jxzMore).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HomeJxzDialog);
        // Waits for the member row's unusual_type to be written after the dialog opens.
        Net.await(() -> !StandIn.find("members", "member_id", "1001").optString("unusual_type").isEmpty());
    }

    @Test
    public void homeBannerAndTilesOpenTheirScreens() throws Exception {
        View home = openHome();
        ViewGroup banner = home.findViewById(R.id.banner);
        // The wait ends when the banner's second child has three children, the sign that the
        // banner items are bound.
        Net.await(() -> ((ViewGroup) banner.getChildAt(1)).getChildCount() == 3);
        laidOut(home);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            // Only the page whose left edge equals the pager's scroll position is on screen, so
            // only that page is clicked.
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) pages.getChildAt(i).performClick();
        }
        assertEquals(SignActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Object[][] tiles = {{R.id.view_yyz, NewYyzActivity.class}, {R.id.view_yxz, YxzActivity.class},
                {R.id.view_jdrw, JdrwActivity.class}, {R.id.view_xszq, XszqActivity.class},
                {R.id.view_dyzq, SpzqActivity.class}, {R.id.view_xyx, SignActivity.class},
                {R.id.iv_inviteAd, InviteActivity.class}, {R.id.tv_paiHangBang, InviteRankingListActivity.class},
                {R.id.tv_chongDingSai, InviteTopRaceActivity.class}};
        // getNextStartedActivity removes what it returns, so each click is matched with exactly
        // its own started activity.
        for (Object[] tile : tiles) {
            home.findViewById((Integer) tile[0]).performClick();
            assertEquals(((Class<?>) tile[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void memberSignedTodayIsInvitedInsteadOfAskedToSign() throws Exception {
        // today_sign 1 and a newcomer record with status 1, seeded before opening, lead to the
        // invite dialog.
        StandIn.find("members", "member_id", "1001").put("today_sign", 1);
        StandIn.list("newcomer_progress").put(new JSONObject().put("member_id", "1001").put("status", 1));
        openHome();
        // the one answer that shows the invite dialog is the one that would have asked to sign
        Net.await(() -> shown(HomeInviteDialog.class));
        // No dialog holding an express_container may still be showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("sign dialog", dialog.isShowing() && dialog.findViewById(R.id.express_container) != null);
        }
    }

    private static boolean shown(Class<? extends Dialog> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) return true;
        }
        return false;
    }

    @Test
    public void theRecommendedTasksSurviveTheHubBeingRecreated() throws Exception {
        Net.login("1001", "13800000000");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.dnb_viewPager);
        Net.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        // recreate destroys and rebuilds the activity from saved state, so each
        // HomeTuiJianFragment comes back through its no-argument constructor and the saved Bundle.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        String name = null;
        // The recommended pages sit in each tab's child fragment manager; the first one found
        // gives the name.
        for (Fragment tab : controller.get().getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof HomeTuiJianFragment && name == null) {
                    name = ((TextView) page.getView().findViewById(R.id.tv_name)).getText().toString();
                }
            }
        }
        // The expected name is that of the first recommended task in the seeded data.
        assertEquals("阅读助手", name);
    }
}
