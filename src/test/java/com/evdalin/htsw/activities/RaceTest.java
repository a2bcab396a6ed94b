/*
 * Covers two race screens, each after logging in member 1001. The test waits until the adapter
 * holds the expected row count: 3 for the recharge race, 2 for the task race. It then taps one row
 * that starts another activity and one row that only toasts. The recharge test also checks that
 * the countdown ends in 天 and checks the exact period label.
 */
package com.evdalin.htsw.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.evdalin.htsw.Net;
import com.evdalin.htsw.R;
import com.evdalin.htsw.activity.NewYyzActivity;
import com.evdalin.htsw.activity.YxzActivity;
import com.evdalin.htsw.ui.kits.GameRechargeActivity;
import com.evdalin.htsw.ui.kits.YingYongTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** APP-15: the races show their config list, countdown and period; a row opens the tasks or toasts its state. */
@RunWith(RobolectricTestRunner.class)
public class RaceTest {

    @Test
    public void rechargeRace() throws Exception {
        Net.login("1001", "13800000000");
        GameRechargeActivity race = Robolectric.buildActivity(GameRechargeActivity.class).setup().get();
        RecyclerView list = race.findViewById(R.id.taskRecyclerView);
        Net.await(() -> Ui.rows(list) == 3);
        assertTrue(Ui.text(race, R.id.tv_taskCountDown).endsWith("天"));
        assertEquals("活动时间: 2026-01-01 00:00:00~2099-12-31 23:59:59", Ui.text(race, R.id.tv_taskTime));
        Ui.clickRow(list, 1);
        // getNextStartedActivity takes the recorded intent off the queue, so the row 0 tap that
        // follows is judged by its toast alone.
        assertEquals(YxzActivity.class.getName(), shadowOf(race).getNextStartedActivity().getComponent().getClassName());
        Ui.clickRow(list, 0);
        assertEquals("活动已完成！", Ui.toast());
    }

    @Test
    public void taskRace() throws Exception {
        Net.login("1001", "13800000000");
        YingYongTaskActivity race = Robolectric.buildActivity(YingYongTaskActivity.class).setup().get();
        RecyclerView list = race.findViewById(R.id.taskRecyclerView);
        Net.await(() -> Ui.rows(list) == 2);
        // In the task race, row 0 leads to the task hall and row 1 is expected to toast 活动已抢光！
        // instead of opening anything.
        Ui.clickRow(list, 0);
        assertEquals(NewYyzActivity.class.getName(), shadowOf(race).getNextStartedActivity().getComponent().getClassName());
        Ui.clickRow(list, 1);
        assertEquals("活动已抢光！", Ui.toast());
    }
}
