package com.evdalin.htsw.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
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
import com.evdalin.htsw.ui.kits.fragments.HomeFragmentV3;
import com.evdalin.htsw.ui.kits.fragments.v3.GameMoneyFragment;
import com.evdalin.htsw.ui.view.HomeInviteDialog;
import com.evdalin.htsw.ui.view.HomeJxzDialog;
import com.evdalin.htsw.ui.view.NewerGiftDialog;
import com.evdalin.htsw.ui.view.updatadialog.AppUpdateManager;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;

import standin.StandIn;

/** The home tab of MainActivity for a logged-in member. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private MainActivity main;

    private View openHome() {
        Net.login("1001", "13800000000");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_layout).getView();
    }

    private static View laidOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 360, view.getMeasuredHeight());
        return view;
    }

    /** Lets the answers still on their way arrive. */
    private static void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void homeTabShowsTheMembersDataAndItsTilesOpenTheirScreens() throws Exception {
        StandIn.find("sign_progress", "member_id", "1001").put("sign_date", LocalDate.now().toString());
        long now = System.currentTimeMillis() / 1000;
        StandIn.list("task_applications").put(new JSONObject().put("id", 9100).put("task_id", 11).put("member_id", "1001")
                .put("type", 2).put("task_type", 1).put("status", 1).put("start_time", now).put("expire_time", now + 3600));
        View home = openHome();
        RecyclerView gallery = home.findViewById(R.id.xianShiTJrecyclerView);
        Net.await(() -> laidOut(home) != null && gallery.getChildCount() > 0
                && "已完成".equals(((TextView) gallery.getChildAt(0).findViewById(R.id.tv_signStatus)).getText().toString()));
        Net.await(() -> shown(NewerGiftDialog.class));
        ViewPager carousel = home.findViewById(R.id.dnb_viewPager);
        Net.await(() -> carousel.getAdapter() != null && carousel.getAdapter().getCount() == 5);

        ViewGroup banner = home.findViewById(R.id.banner);
        Net.await(() -> ((ViewGroup) banner.getChildAt(1)).getChildCount() == 3);
        laidOut(home);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) pages.getChildAt(i).performClick();
        }
        assertEquals(SignActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        View strip = home.findViewById(R.id.view_bottomTop);
        Intent[] next = new Intent[1];
        Net.await(() -> {
            strip.performClick();
            return (next[0] = shadowOf(main).getNextStartedActivity()) != null;
        });
        assertEquals(TaskTrialDetailAty.class.getName(), next[0].getComponent().getClassName());
        assertEquals("11", next[0].getStringExtra("id"));

        home.findViewById(R.id.iv_jxzMore).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HomeJxzDialog);

        Object[][] tiles = {{R.id.view_yyz, NewYyzActivity.class}, {R.id.view_yxz, YxzActivity.class},
                {R.id.view_jdrw, JdrwActivity.class}, {R.id.view_xszq, XszqActivity.class},
                {R.id.view_dyzq, SpzqActivity.class}, {R.id.view_xyx, SignActivity.class},
                {R.id.iv_inviteAd, InviteActivity.class}, {R.id.tv_paiHangBang, InviteRankingListActivity.class},
                {R.id.tv_chongDingSai, InviteTopRaceActivity.class}};
        for (Object[] tile : tiles) {
            home.findViewById((Integer) tile[0]).performClick();
            assertEquals(((Class<?>) tile[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        Net.await(() -> !StandIn.find("members", "member_id", "1001").optString("unusual_type").isEmpty());
    }

    @Test
    public void memberSignedTodayIsInvitedInsteadOfAskedToSign() throws Exception {
        StandIn.find("members", "member_id", "1001").put("today_sign", 1);
        StandIn.list("newcomer_progress").put(new JSONObject().put("member_id", "1001").put("status", 1));
        openHome();
        Net.await(() -> shown(HomeInviteDialog.class));
        settle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("sign dialog", dialog.isShowing() && dialog.findViewById(R.id.express_container) != null);
        }
    }

    @Test
    public void updateDialogShowsOnlyForANewerVersion() throws Exception {
        openHome();
        settle();
        assertFalse(shown(AppUpdateManager.class));

        StandIn.list("app_versions").put(new JSONObject().put("version", "223").put("version_name", "1.2.2")
                .put("message", "新版本").put("link", "http://files.example/apk/htsw-223.apk").put("type", 0));
        openHome();
        Net.await(() -> shown(AppUpdateManager.class));
    }

    private static boolean shown(Class<? extends Dialog> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private List<Object> xianWanList() throws Exception {
        Field field = HomeFragmentV3.class.getDeclaredField("xianWanAdDataList");
        field.setAccessible(true);
        return (List<Object>) field.get(main.getSupportFragmentManager().findFragmentById(R.id.content_layout));
    }

    @Test
    public void xianWanListTakesTheFirstPageOnlyWithTheAppsKeycode() throws Exception {
        openHome();
        Net.await(() -> xianWanList().size() == 20);

        StandIn.find("game_xw_apps", "appid", "YOUR_APP_ID").put("secret", "another-secret");
        openHome();
        settle();
        assertTrue(xianWanList().isEmpty());
    }

    /** Pulls up at the bottom of the list, as a load-more gesture. */
    private static void pullUp(View layout) {
        laidOut(layout);
        ((NestedScrollView) child(layout, NestedScrollView.class)).fullScroll(View.FOCUS_DOWN);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    @Test
    public void xianWanGameListPagesUntilItsEnd() throws Exception {
        openHome();
        GameMoneyFragment games = new GameMoneyFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.content_layout, games).commitNow();
        RecyclerView list = games.getView().findViewById(R.id.recyclerView2);
        Net.await(() -> list.getAdapter().getItemCount() == 20);
        pullUp(games.getView());
        Net.await(() -> list.getAdapter().getItemCount() == 25);
        View footer = child(games.getView(), ClassicsFooter.class);
        Net.await(() -> footer.getVisibility() == View.GONE);
        pullUp(games.getView());
        assertEquals(View.VISIBLE, footer.getVisibility());
        Net.await(() -> footer.getVisibility() == View.GONE);
        assertEquals(25, list.getAdapter().getItemCount());
    }

    private static View child(View parent, Class<?> type) {
        for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
            if (type.isInstance(((ViewGroup) parent).getChildAt(i))) return ((ViewGroup) parent).getChildAt(i);
        }
        return null;
    }
}
