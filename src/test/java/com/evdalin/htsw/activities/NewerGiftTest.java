package com.evdalin.htsw.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evdalin.htsw.Net;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.NewerGiftActivity;
import com.evdalin.htsw.ui.kits.NewerGiftTaskListActivity;
import com.evdalin.htsw.ui.kits.TaskTrialDetailAty;
import com.evdalin.htsw.utils.Util;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** APP-14: reward videos and a newcomer task count up; the gift is paid once, when both counts are reached. */
@RunWith(RobolectricTestRunner.class)
public class NewerGiftTest {
    private ActivityController<NewerGiftActivity> controller;
    private NewerGiftActivity gift;

    @Before
    public void open() throws Exception {
        Net.login("1001", "13800000000");
        Util.ADVTYPE = "chuanshanjia";
        controller = Robolectric.buildActivity(NewerGiftActivity.class).setup();
        gift = controller.get();
        Net.await(() -> Ui.text(gift, R.id.tv_videoNumValue).equals("已完成0/2个"));
    }

    private static String money() {
        return standin.StandIn.find("members", "member_id", "1001").optString("now_reward");
    }

    @Test
    public void videosAndTaskThenGain() throws Exception {
        gift.findViewById(R.id.iv_video).performClick();
        Net.await(() -> Ui.text(gift, R.id.tv_videoNumValue).equals("已完成1/2个"));
        Ui.later();
        gift.findViewById(R.id.iv_video).performClick();
        Net.await(() -> Ui.text(gift, R.id.tv_videoNumValue).equals("已完成2/2个"));

        NewerGiftTaskListActivity tasks = Robolectric.buildActivity(NewerGiftTaskListActivity.class).setup().get();
        RecyclerView list = tasks.findViewById(R.id.recyclerView);
        Net.await(() -> Ui.rows(list) == 3);
        Ui.clickRow(list, 0);
        Net.await(() -> standin.StandIn.list("newcomer_applies").length() == 1);
        assertEquals("11", standin.StandIn.list("newcomer_applies").getJSONObject(0).getString("task_id"));
        Intent detail = shadowOf(tasks).getNextStartedActivity();
        assertEquals(TaskTrialDetailAty.class.getName(), detail.getComponent().getClassName());
        assertEquals("11", detail.getStringExtra("id"));
        assertEquals(1, standin.StandIn.find("task_applications", "task_id", "11").getInt("status"));

        controller.pause().resume();
        Net.await(() -> Ui.text(gift, R.id.tv_yingYongNumValue).equals("已完成1/1个"));
        gift.findViewById(R.id.tv_submit).performClick();
        Net.await(() -> money().equals("6.50"));
        assertEquals(1, Ui.record("newcomer_progress", "1001").getInt("status"));
    }

    @Test
    public void gainOnlyWhenCountsReachedAndOnlyOnce() throws Exception {
        gift.findViewById(R.id.tv_submit).performClick();
        assertEquals("完成新人专享任务才能领取奖励哦！", Ui.toast());
        assertEquals("5.00", money());

        Ui.record("newcomer_progress", "1001").put("video_num", 2);
        standin.StandIn.list("newcomer_applies").put(new JSONObject()
                .put("member_id", "1001").put("task_id", "301").put("type", "0"));
        controller.pause().resume();
        Net.await(() -> Ui.text(gift, R.id.tv_yingYongNumValue).equals("已完成1/1个"));
        gift.findViewById(R.id.tv_submit).performClick();
        Net.await(() -> money().equals("6.50"));
        gift.findViewById(R.id.tv_submit).performClick();
        Ui.settle();
        assertEquals("6.50", money());
    }
}
