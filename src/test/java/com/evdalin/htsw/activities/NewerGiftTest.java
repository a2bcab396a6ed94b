/*
 * Drives the newcomer-gift screen through two reward-video clicks, then builds the task hall, taps
 * its second row and waits for it to start an activity. Pausing and resuming the gift screen
 * should then bring the app-task counter to 1/1. Submitting must raise now_reward in member 1001's
 * record from StandIn's members list to 6.50 and leave the submit label at 领取1.5元.
 */
package com.evdalin.htsw.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.evdalin.htsw.Net;
import com.evdalin.htsw.R;
import com.evdalin.htsw.activity.NewYyzActivity;
import com.evdalin.htsw.ui.kits.NewerGiftActivity;
import com.evdalin.htsw.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** APP-14: the gift's reward videos and a newcomer task taken up in the task hall count up; then the gift is paid. */
@RunWith(RobolectricTestRunner.class)
public class NewerGiftTest {

    @Test
    public void videosAndAHallTaskThenGain() throws Exception {
        Net.login("1001", "13800000000");
        // The ad type is set before the gift screen is built, so both video clicks run with the
        // chuanshanjia value in place.
        Util.ADVTYPE = "chuanshanjia";
        ActivityController<NewerGiftActivity> controller = Robolectric.buildActivity(NewerGiftActivity.class).setup();
        NewerGiftActivity gift = controller.get();
        Net.await(() -> Ui.text(gift, R.id.tv_videoNumValue).equals("已完成0/2个"));
        gift.findViewById(R.id.iv_video).performClick();
        Net.await(() -> Ui.text(gift, R.id.tv_videoNumValue).equals("已完成1/2个"));
        // Ui.later idles the main looper for three seconds, so the click guard does not swallow
        // the second click that follows the first.
        Ui.later();
        gift.findViewById(R.id.iv_video).performClick();
        Net.await(() -> Ui.text(gift, R.id.tv_videoNumValue).equals("已完成2/2个"));

        NewYyzActivity hall = Robolectric.buildActivity(NewYyzActivity.class).setup().get();
        RecyclerView list = hall.findViewById(R.id.rc_yyz);
        Net.await(() -> Ui.rows(list) > 1);
        Ui.clickRow(list, 1); // 阅读助手, a task of the newcomer list
        Net.await(() -> shadowOf(hall).peekNextStartedActivity() != null);

        // The pause-resume cycle is what the test relies on to bring the hall task into the gift
        // screen's app-task counter.
        controller.pause().resume();
        Net.await(() -> Ui.text(gift, R.id.tv_yingYongNumValue).equals("已完成1/1个"));
        gift.findViewById(R.id.tv_submit).performClick();
        Net.await(() -> standin.StandIn.find("members", "member_id", "1001").optString("now_reward").equals("6.50"));
        assertEquals("领取1.5元", Ui.text(gift, R.id.tv_submit));
    }
}
