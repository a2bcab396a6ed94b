/*
 * Robolectric tests drive the NewYyzActivity task hall and its history tabs against StandIn state,
 * reached through the Net helpers. Each test logs in (or clears Util.USERID), opens the hall, and
 * waits on adapter counts with Net.await before it touches rows. It then checks the started
 * activity's intent and the task_applications and tasks lists held by StandIn. The running helper
 * writes into that state directly, so the hall first meets the task when the member applies.
 */
package com.evdalin.htsw.tasks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdalin.htsw.Net;
import com.evdalin.htsw.R;
import com.evdalin.htsw.activity.NewYyzActivity;
import com.evdalin.htsw.ui.kits.TaskTrialDetailAty;
import com.evdalin.htsw.utils.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import standin.StandIn;

/** APP-7: the task hall of NewYyzActivity (apply, running task, 203 dialog) and its history tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppTasksTest {

    /** Lays the list out in full and returns the row at the adapter position. */
    static View row(RecyclerView list, int position) {
        // An exact 1080-pixel width and an unspecified height make the list lay out every row, not
        // only those that fit a screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, so
        // asking for a row past the end fails here with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_head_name)).getText().toString();
    }

    /** The member's latest application for the task in the stand-in's state. */
    static JSONObject application(String taskId) throws Exception {
        // Stays null when member 1001 has no application for the task.
        JSONObject found = null;
        JSONArray apps = StandIn.list("task_applications");
        for (int i = 0; i < apps.length(); i++) {
            JSONObject a = apps.getJSONObject(i);
            // A later match overwrites an earlier one, so the last entry in list order wins.
            if (a.getString("member_id").equals("1001") && a.getString("task_id").equals(taskId)) found = a;
        }
        return found;
    }

    /** A running application of member 1001, as if applied for elsewhere, with the seconds left. */
    static void running(int taskId, int type, long secondsLeft) throws Exception {
        // Times are epoch seconds, so running(21, 1, 600) expires 600 seconds after start.
        long now = System.currentTimeMillis() / 1000;
        // The id is 100 plus the task id, for example 121 for task 21, and status 1 marks the
        // application as running.
        StandIn.list("task_applications").put(new JSONObject().put("id", 100 + taskId).put("task_id", taskId)
                .put("member_id", "1001").put("type", type).put("task_type", 1).put("status", 1)
                .put("start_time", now).put("expire_time", now + secondsLeft));
        JSONObject task = StandIn.find("tasks", "id", String.valueOf(taskId));
        // Moves one place from now_nums to apply_nums, as a real application would.
        task.put("now_nums", task.getInt("now_nums") - 1).put("apply_nums", task.getInt("apply_nums") + 1);
    }

    private NewYyzActivity openHall() throws Exception {
        // setup() takes the activity through create, start, resume and visible.
        NewYyzActivity hall = Robolectric.buildActivity(NewYyzActivity.class).setup().get();
        RecyclerView list = hall.findViewById(R.id.rc_yyz);
        // Position 0 is the header, so more than one item means at least one task has loaded.
        Net.await(() -> list.getAdapter().getItemCount() > 1);
        return hall;
    }

    private static Fragment historyTab(NewYyzActivity hall, int tab) {
        // FragmentPagerAdapter tags each page with the pager's view id and its position, so this
        // finds the fragment shown in that tab.
        return hall.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab);
    }

    @Test
    public void applyFromTheHallRunsTheTaskAndOpensItsDetail() throws Exception {
        Net.login("1001", "13800000000");
        NewYyzActivity hall = openHall();
        RecyclerView list = hall.findViewById(R.id.rc_yyz);
        assertEquals("阅读助手", name(list, 1));
        RecyclerView moku = hall.findViewById(R.id.rc_mgxq);
        // Clicking waits until the second list on the hall has also loaded its three items.
        Net.await(() -> moku.getAdapter().getItemCount() == 3);
        row(list, 1).performClick();
        Net.await(() -> shadowOf(hall).peekNextStartedActivity() != null);
        Intent next = shadowOf(hall).getNextStartedActivity();
        assertEquals(TaskTrialDetailAty.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("id"));
        assertEquals(1, application("11").getInt("status"));
        // One fewer than before the apply, because applying takes a place from now_nums.
        assertEquals(19, StandIn.find("tasks", "id", "11").getInt("now_nums"));
        // the hall reloads: the task is in the running strip and no longer in the list
        View head = row(list, 0);
        // The running strip lives inside the header row and loads on its own, so it gets its own
        // wait.
        RecyclerView running = head.findViewById(R.id.rc_head_wdrw);
        Net.await(() -> running.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, head.findViewById(R.id.ll_head_wdrw).getVisibility());
        assertEquals("天气日历", name(list, 1));
    }

    @Test
    public void historyTabsShowTheMembersTasksByStatus() throws Exception {
        Net.login("1001", "13800000000");
        NewYyzActivity hall = openHall();
        ViewPager pager = hall.findViewById(R.id.view_pager);
        // Indexed by tab, so slots 0 and 1 are never read.
        String[] expected = {null, null, "记账本", "填写问卷"};
        for (int tab = 2; tab <= 3; tab++) {
            pager.setCurrentItem(tab);
            // The fragment's view exists only after the pager has moved to its tab.
            RecyclerView list = historyTab(hall, tab).getView().findViewById(R.id.rv_underReview);
            Net.await(() -> list.getAdapter().getItemCount() == 1);
            assertEquals(expected[tab], name(list, 0));
        }
    }

    @Test
    public void aFailedRefreshOfAHistoryTabStopsItsSpinner() throws Exception {
        Net.login("1001", "13800000000");
        NewYyzActivity hall = openHall();
        ((ViewPager) hall.findViewById(R.id.view_pager)).setCurrentItem(2);
        View page = historyTab(hall, 2).getView();
        RecyclerView list = page.findViewById(R.id.rv_underReview);
        Net.await(() -> list.getAdapter().getItemCount() == 1);
        // input: the history request fails while the member pulls to refresh
        Map<String, StandIn.Route> map = Net.routes();
        // put returns the seeded route so the finally block can put it back.
        StandIn.Route seeded = map.put("task/gettrialtaskhistory", call -> {
            throw new IllegalStateException("down");
        });
        try {
            SmartRefreshLayout swipe = page.findViewById(R.id.swipe_container);
            swipe.autoRefresh();
            // Advancing the main looper clock by one second lets delayed posts from the refresh
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // This wait is the check: the spinner must stop even though the request threw.
            Net.await(() -> !swipe.isRefreshing());
        } finally {
            // Restored even when the wait fails, so later tests see the seeded route.
            map.put("task/gettrialtaskhistory", seeded);
        }
    }

    @Test
    public void historyTabsKeepTheirStatusWhenTheHallIsRecreated() throws Exception {
        Net.login("1001", "13800000000");
        ActivityController<NewYyzActivity> controller = Robolectric.buildActivity(NewYyzActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.view_pager)).setCurrentItem(3);
        // recreate() swaps in a new activity, which is why get() is called again below.
        controller.recreate();
        RecyclerView list = historyTab(controller.get(), 3).getView().findViewById(R.id.rv_underReview);
        Net.await(() -> list.getAdapter().getItemCount() == 1);
        // The restored fragment for tab 3 still loads the same status.
        assertEquals("填写问卷", name(list, 0));
    }

    @Test
    public void loggedOutTheHallStillListsTheTasks() throws Exception {
        Util.USERID = null;
        NewYyzActivity hall = openHall();
        // The header row is subtracted, leaving the seven tasks listed without a member.
        assertEquals(7, ((RecyclerView) hall.findViewById(R.id.rc_yyz)).getAdapter().getItemCount() - 1);
    }

    @Test
    public void aTaskRunningElsewhereAnswers203AndTheDialogCancelsIt() throws Exception {
        Net.login("1001", "13800000000");
        NewYyzActivity hall = openHall();
        // Called after the hall has loaded, so the list still offers task 11 at position 1.
        running(21, 1, 600);
        row(hall.findViewById(R.id.rc_yyz), 1).performClick();
        Net.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Net.await(() -> shadowOf(hall).peekNextStartedActivity() != null);
        // Task 21's application moves from 1 to 5 while task 11's becomes running.
        assertEquals(5, application("21").getInt("status"));
        assertEquals(1, application("11").getInt("status"));
        assertEquals(TaskTrialDetailAty.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
    }
}
