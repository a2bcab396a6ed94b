package com.evdalin.htsw.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evdalin.htsw.Net;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.SignActivity;
import com.evdalin.htsw.ui.kits.SignDetailActivity;
import com.evdalin.htsw.utils.Util;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

/** APP-17: sign-in after the day's reward videos; the gates (money, videos, invites) and the streak. */
@RunWith(RobolectricTestRunner.class)
public class SignTest {
    private JSONObject record;

    @Before
    public void login() {
        Net.login("1001", "13800000000");
        Util.ADVTYPE = "chuanshanjia";
        record = Ui.record("sign_progress", "1001");
    }

    @Test
    public void videosThenSign() throws Exception {
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        Net.await(() -> Ui.text(sign, R.id.tv_toSign).equals("去签到"));
        sign.findViewById(R.id.tv_toSign).performClick();
        Intent next = shadowOf(sign).getNextStartedActivity();
        assertEquals(SignDetailActivity.class.getName(), next.getComponent().getClassName());

        SignDetailActivity detail = Robolectric.buildActivity(SignDetailActivity.class, next).setup().get();
        assertNotNull(((TextView) detail.findViewById(R.id.tv_title)).getTypeface());
        Net.await(() -> Ui.text(detail, R.id.tv_videoValue).equals("0/2次"));
        detail.findViewById(R.id.tv_submit).performClick();
        assertEquals("请先完成签到任务", Ui.toast());
        detail.findViewById(R.id.view_video).performClick();
        Net.await(() -> Ui.text(detail, R.id.tv_videoValue).equals("1/2次"));
        Ui.later();
        detail.findViewById(R.id.view_video).performClick();
        Net.await(() -> Ui.text(detail, R.id.tv_videoValue).equals("2/2次"));
        detail.findViewById(R.id.tv_submit).performClick();
        Net.await(detail::isFinishing);
        assertEquals(LocalDate.now().toString(), record.getString("sign_date"));
        assertEquals(1, record.getInt("all_day"));
        assertTrue(Ui.toast().startsWith("签到成功"));
    }

    @Test
    public void inviteGateOnThePeriodsLastDay() throws Exception {
        record.put("all_day", 14).put("sign_date", LocalDate.now().minusDays(1).toString()).put("video_num", 2);
        ActivityController<SignDetailActivity> controller = Robolectric.buildActivity(SignDetailActivity.class).setup();
        SignDetailActivity detail = controller.get();
        Net.await(() -> Ui.text(detail, R.id.tv_invitedNum).equals("0/1"));
        detail.findViewById(R.id.tv_submit).performClick();
        assertEquals("请先完成签到任务", Ui.toast());

        record.put("invite_num", 1);
        controller.pause().resume();
        Net.await(() -> Ui.text(detail, R.id.tv_invitedNum).equals("1/1"));
        detail.findViewById(R.id.tv_submit).performClick();
        Net.await(detail::isFinishing);
        assertEquals(15, record.getInt("all_day"));
    }

    @Test
    public void missedDayBreaksTheStreak() throws Exception {
        record.put("all_day", 5).put("sign_date", LocalDate.now().minusDays(2).toString());
        SignDetailActivity detail = Robolectric.buildActivity(SignDetailActivity.class).setup().get();
        Net.await(() -> Ui.text(detail, R.id.tv_continueSignDays).equals("已连续签到0天"));
    }
}
