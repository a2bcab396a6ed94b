/*
 * Covers sign-in. signToday submits a praise task screen, then opens SignActivity and follows its
 * recorded intent into SignDetailActivity. It waits for the task money to read 0.3/0.3, watches
 * two videos and submits, expecting the streak count in the toast. The first test runs it twice
 * with StandIn.clock moved forward a day between the runs, so the streak goes from 1 to 2. The
 * second test writes a sign_progress record for member 1001 and checks that the invite block shows
 * and blocks the submit.
 */
package com.evdalin.htsw.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evdalin.htsw.Net;
import com.evdalin.htsw.R;
import com.evdalin.htsw.tasks.TrialTaskTest;
import com.evdalin.htsw.ui.kits.SignActivity;
import com.evdalin.htsw.ui.kits.SignDetailActivity;
import com.evdalin.htsw.ui.kits.TaskPraiseUploadAty;
import com.evdalin.htsw.utils.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;

import standin.StandIn;

/** APP-17: sign-in after the day's task money and reward videos, two days running; the invite task's days. */
@RunWith(RobolectricTestRunner.class)
public class SignTest {

    /**
     * Runs before each test, so every test starts logged in as 1001 with the chuanshanjia ad type.
     */
    @Before
    public void login() {
        Net.login("1001", "13800000000");
        Util.ADVTYPE = "chuanshanjia";
    }

    /** Submits a praise task (the day's task money), opens the sign detail from the sign screen, watches two videos and signs. */
    private static void signToday(String praiseId, int day) throws Exception {
        // The praise id comes from the caller and also names the first image URL; each day uses
        // its own id (31, then 32).
        TaskPraiseUploadAty praise = Robolectric.buildActivity(TaskPraiseUploadAty.class, new Intent().putExtra("id", praiseId)
                .putExtra("name", "好评").putExtra("img1", "http://images.example/praise/" + praiseId + "-1.png")).setup().get();
        TrialTaskTest.pick(praise, praise.findViewById(R.id.listView1), 0);
        praise.findViewById(R.id.okBtn).performClick();
        // The praise submit counts as done once the screen finishes; only then is the sign screen
        // built, so its task money already includes this task.
        Net.await(praise::isFinishing);

        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        Net.await(() -> Ui.text(sign, R.id.tv_toSign).equals("去签到"));
        sign.findViewById(R.id.tv_toSign).performClick();
        // The detail is built from the intent that SignActivity recorded, so the detail receives
        // whatever extras the sign screen put into it.
        SignDetailActivity detail = Robolectric.buildActivity(SignDetailActivity.class, shadowOf(sign).getNextStartedActivity()).setup().get();
        Net.await(() -> Ui.text(detail, R.id.tv_taskRewardValue).equals("0.3/0.3"));
        // On an ordinary streak day the invite block stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.cl_invite).getVisibility());
        for (int i = 1; i <= 2; i++) {
            // A fresh local on each pass gives the lambda an effectively final value: pass 1
            // expects "1/2次" and pass 2 expects "2/2次".
            String watched = i + "/2次";
            // Three seconds of looper time before each video click get past the click guard.
            Ui.later();
            detail.findViewById(R.id.view_video).performClick();
            Net.await(() -> Ui.text(detail, R.id.tv_videoValue).equals(watched));
        }
        detail.findViewById(R.id.tv_submit).performClick();
        Net.await(detail::isFinishing);
        // The day argument makes the expected toast read 已连续签到1天 on the first call and 已连续签到2天 on
        // the second.
        assertEquals("签到成功，已连续签到" + day + "天", Ui.toast());
    }

    @Test
    public void tasksAndVideosThenSignOnTwoDaysRunning() throws Exception {
        signToday("31", 1);
        // Moving StandIn.clock one day forward makes the second sign fall on the next calendar
        // day, so the streak continues instead of repeating today.
        StandIn.clock = Clock.offset(StandIn.clock, Duration.ofDays(1));
        signToday("32", 2);
    }

    @Test
    public void theInviteTaskShowsAndGatesTheSignOnTheInvitePeriodsDays() throws Exception {
        // day 12: the day's videos are watched, its invitee is missing
        Ui.record("sign_progress", "1001").put("all_day", 11).put("sign_date", LocalDate.now().minusDays(1).toString()).put("video_num", 2);
        // The record says 11 days signed, yesterday as the last sign date and both videos watched,
        // so today would be day 12. On that day the invite text expects one invitee within 4 days.
        SignDetailActivity detail = Robolectric.buildActivity(SignDetailActivity.class).setup().get();
        Net.await(() -> Ui.text(detail, R.id.tv_continueSignDays).equals("已连续签到11天"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cl_invite).getVisibility());
        assertTrue(Ui.text(detail, R.id.inviteDesc).contains("4天内累计邀请1位"));
        detail.findViewById(R.id.tv_submit).performClick();
        // Without the invitee the submit only toasts 请先完成签到任务, and the screen must stay open.
        assertEquals("请先完成签到任务", Ui.toast());
        assertFalse(detail.isFinishing());
    }
}
