/*
 * Runs the screenshot task from its detail screen through the upload screen: it fills the three
 * text fields and two screenshot slots and submits, then checks the stored application for status
 * 2, the name and two images. The praise tests build TaskPraiseUploadAty directly from intent
 * extras. Through the latest toast they check that a refused submission, or one without sample
 * images, leaves the screen open. pick, opened and text are shared helpers from TrialTaskTest.
 */
package com.evdalin.htsw.tasks;

import static com.evdalin.htsw.tasks.TrialTaskTest.opened;
import static com.evdalin.htsw.tasks.TrialTaskTest.pick;
import static com.evdalin.htsw.tasks.TrialTaskTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdalin.htsw.Net;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.MainActivity;
import com.evdalin.htsw.ui.kits.TaskPraiseUploadAty;
import com.evdalin.htsw.ui.kits.TaskscreenshotDetailAty;
import com.evdalin.htsw.ui.kits.TaskscreenshotUploadAty;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** APP-9: screenshot task (fields + screenshots -> upload -> submit) and praise task submit. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotTaskTest {

    @Test
    public void fieldsAndScreenshotsAreUploadedAndSubmitted() throws Exception {
        Net.login("1001", "13800000000");
        // Task 21 is put in the running state with 3600 as the last argument; the upload countdown
        // expected below is one hour, matching 3600 seconds.
        AppTasksTest.running(21, 1, 3600);
        TaskscreenshotDetailAty detail = Robolectric.buildActivity(TaskscreenshotDetailAty.class,
                new Intent().putExtra("id", "21")).setup().get();
        Net.await(() -> "关注公众号".equals(text(detail, R.id.tvName)));
        detail.findViewById(R.id.submitBtn).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The detail's submit button must start the upload screen, which is then built from that
        // very intent so it keeps the extras.
        assertEquals(TaskscreenshotUploadAty.class.getName(), next.getComponent().getClassName());

        TaskscreenshotUploadAty upload = Robolectric.buildActivity(TaskscreenshotUploadAty.class, next).setup().get();
        // The regex accepts either the full hour or any second within the first minute below it,
        // since time passes between the answer and the check.
        Net.await(() -> text(upload, R.id.tvTimer).matches("任务倒计时：(0时59分\\d+|1时0分0)秒"));
        ((EditText) upload.findViewById(R.id.edName)).setText("张三");
        ((EditText) upload.findViewById(R.id.edMobile)).setText("13800000000");
        ((EditText) upload.findViewById(R.id.edData)).setText("wx-zhangsan");
        ListView slots = upload.findViewById(R.id.listView1);
        pick(upload, slots, 0);
        pick(upload, slots, 1);
        upload.findViewById(R.id.okBtn).performClick();
        // Success is detected by the upload screen starting MainActivity; opened only peeks, so
        // the intent stays queued across polls.
        Net.await(() -> opened(upload, MainActivity.class));
        JSONObject app = AppTasksTest.application("21");
        // Status 2 is what a successful submit must leave on the application; the praise test
        // expects the same value on its record.
        assertEquals(2, app.getInt("status"));
        assertEquals("张三", app.getString("username"));
        assertEquals(2, app.getJSONArray("imgs").length());
    }

    /** The text of the latest toast (ToastUtils shows it in its own view). */
    static String lastToast() {
        // Returns null while no toast has been shown, so waits comparing against a message keep
        // polling; the toast's view must contain a message view, or this throws.
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private TaskPraiseUploadAty submitPraise() throws Exception {
        // Builds the praise screen for task 31 with a single sample image extra, picks one
        // screenshot into slot 0 and taps OK. It returns at once, leaving callers to wait for the
        // outcome.
        TaskPraiseUploadAty praise = Robolectric.buildActivity(TaskPraiseUploadAty.class, new Intent()
                .putExtra("id", "31").putExtra("name", "应用商店好评").putExtra("icon", "http://images.example/praise/31-icon.png")
                .putExtra("img1", "http://images.example/praise/31-1.png")).setup().get();
        pick(praise, praise.findViewById(R.id.listView1), 0);
        praise.findViewById(R.id.okBtn).performClick();
        return praise;
    }

    @Test
    public void aPraiseTaskIsSubmittedAndTheScreenCloses() throws Exception {
        Net.login("1001", "13800000000");
        TaskPraiseUploadAty praise = submitPraise();
        Net.await(praise::isFinishing);
        // The first praise submission record must carry status 2.
        assertEquals(2, StandIn.list("praise_submissions").getJSONObject(0).getInt("status"));
    }

    @Test
    public void aRefusedPraiseKeepsTheScreenOpenWithTheServersMessage() throws Exception {
        Net.login("1001", "13800000000");
        // With now_nums of praise task 31 at 0, the submit is expected to be refused with the
        // message that the task is all taken.
        StandIn.find("praise_tasks", "id", "31").put("now_nums", 0);
        TaskPraiseUploadAty praise = submitPraise();
        Net.await(() -> "任务已抢完".equals(lastToast()));
        // Unlike a successful submit, a refusal must leave the screen open.
        assertFalse(praise.isFinishing());
    }

    @Test
    public void aPraiseTaskWithoutSampleImagesShowsTheServersMessage() throws Exception {
        Net.login("1001", "13800000000");
        TaskPraiseUploadAty praise = Robolectric.buildActivity(TaskPraiseUploadAty.class, new Intent()
                .putExtra("id", "31").putExtra("name", "应用商店好评")).setup().get(); // no img* extras
        // Taps OK with no img* extras and no screenshot picked; the expected answer is the message
        // asking for all screenshots to be uploaded.
        praise.findViewById(R.id.okBtn).performClick();
        Net.await(() -> "请上传全部截图".equals(lastToast()));
        assertFalse(praise.isFinishing());
    }
}
