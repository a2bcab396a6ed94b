/*
 * Covers the trial task. Its detail screen shows a countdown, a keyword and sample images, marks
 * the task done once the app has been open long enough, and leads to an upload screen whose two
 * picked screenshots are submitted and stored. Two more tests run the main looper past a 60-second
 * limit. With the detail open, the task is cancelled and the screen finishes; with a screen
 * destroyed, its countdown text must stay unchanged. The static helpers pick, opened and text are
 * also used by ScreenshotTaskTest.
 */
package com.evdalin.htsw.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evdalin.htsw.Net;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.ImgSceneAty;
import com.evdalin.htsw.ui.kits.MainActivity;
import com.evdalin.htsw.ui.kits.TaskTrialDetailAty;
import com.evdalin.htsw.ui.kits.TaskTrialUploadAty;
import com.evdalin.htsw.utils.Util;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import standin.StandIn;

/** APP-8: trial task detail (timers, samples) -> screenshot upload -> submit. */
@RunWith(RobolectricTestRunner.class)
public class TrialTaskTest {

    /**
     * Taps upload slot `row` of an upload screen and answers its picker with a new image file
     * (under /mnt, where the screens expect picked file paths).
     */
    public static void pick(Activity screen, ListView slots, int row) throws Exception {
        // createTempFile gives a unique name on each call, so every pick gets its own file;
        // deleteOnExit removes it when the JVM ends.
        File shot = File.createTempFile("shot", ".png", new File("/mnt"));
        shot.deleteOnExit();
        // Writes the PNG signature's first bytes and then the row number, so picks for different
        // slots give files with different contents.
        Files.write(shot.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) row});
        ((ViewGroup) slots.getAdapter().getView(row, null, slots)).getChildAt(1).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // The started intent must be ACTION_PICK; receiveResult then hands RESULT_OK and the
        // file's Uri back to the screen as the picker's answer.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
    }

    /** Whether the screen's latest started activity is the class. */
    static boolean opened(Activity screen, Class<?> type) {
        // peekNextStartedActivity leaves the intent queued, so repeated polls see the same intent;
        // an intent without a component never counts as opening the class.
        Intent next = shadowOf(screen).peekNextStartedActivity();
        return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName());
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static TaskTrialDetailAty openDetail(String id) throws Exception {
        TaskTrialDetailAty detail = Robolectric.buildActivity(TaskTrialDetailAty.class,
                new Intent().putExtra("id", id)).setup().get();
        // Returns once the countdown label shows its prefix, which means the task answer has been
        // applied.
        Net.await(() -> text(detail, R.id.tvTimer).startsWith("任务倒计时："));
        return detail;
    }

    @Test
    public void playThenUploadAndSubmitPutsTheTaskInReview() throws Exception {
        Net.login("1001", "13800000000");
        // The detail countdown expected below is two hours, matching the 7200 passed as the last
        // argument.
        AppTasksTest.running(11, 2, 7200);
        PackageInfo game = new PackageInfo();
        game.packageName = "com.reader.example";
        // Registers the package com.reader.example with the shadow package manager, so it is
        // installed by the time the open-app button is tapped.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        TaskTrialDetailAty detail = openDetail("11");
        // The assertion message is the label itself, so a failing match prints the countdown
        // actually shown.
        assertTrue(text(detail, R.id.tvTimer), text(detail, R.id.tvTimer).matches("任务倒计时：(1时59分\\d+|2时0分0)秒"));
        assertEquals("关键词： 阅读助手", text(detail, R.id.tvKeyword));

        detail.findViewById(R.id.btnTemplate).performClick();
        Intent samples = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImgSceneAty.class.getName(), samples.getComponent().getClassName());
        // The samples screen must receive both sample images as the "imglist" string list.
        assertEquals(2, samples.getStringArrayListExtra("imglist").size());

        // the game was opened 181 s ago (the play time is wall-clock time, kept in Util.OPENTIME)
        Util.OPENTIME = System.currentTimeMillis() - 181_000;
        // The tap is followed by one idle second of the main looper, which runs the work it
        // posted. With 181 s of play counted from OPENTIME, the screen must show the task as done
        // and enable submit.
        detail.findViewById(R.id.openAppBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("任务完成,请上传审核", text(detail, R.id.tvTaskOk));
        assertTrue(detail.findViewById(R.id.submitBtn).isEnabled());
        detail.findViewById(R.id.submitBtn).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(TaskTrialUploadAty.class.getName(), next.getComponent().getClassName());

        TaskTrialUploadAty upload = Robolectric.buildActivity(TaskTrialUploadAty.class, next).setup().get();
        Net.await(() -> "阅读助手".equals(text(upload, R.id.tvName)));
        // This regex admits anything from 1 h 50 min up to the full two hours, a wider margin than
        // on the detail screen, since more time has passed by now.
        assertTrue(text(upload, R.id.tvTimer), text(upload, R.id.tvTimer).matches("任务倒计时：(1时5\\d分\\d+|2时0分0)秒"));
        ListView slots = upload.findViewById(R.id.listView1);
        pick(upload, slots, 0);
        pick(upload, slots, 1);
        upload.findViewById(R.id.okBtn).performClick();
        Net.await(() -> opened(upload, MainActivity.class));
        JSONObject app = AppTasksTest.application("11");
        assertEquals(2, app.getInt("status"));
        assertEquals(2, app.getJSONArray("imgs").length());
        // Each picked screenshot is uploaded once, giving two stored uploads.
        assertEquals(2, StandIn.list("uploads").length());
    }

    @Test
    public void theDetailCancelsTheTaskWhenItsTimeRunsOut() throws Exception {
        Net.login("1001", "13800000000");
        AppTasksTest.running(12, 2, 60);
        TaskTrialDetailAty detail = openDetail("12");
        // Idling the main looper for 61 s runs the 60-second countdown down to zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Net.await(detail::isFinishing);
        // At zero the task must be cancelled: the application gets status 5, and task 12's
        // now_nums is expected to read 5.
        assertEquals(5, AppTasksTest.application("12").getInt("status"));
        assertEquals(5, StandIn.find("tasks", "id", "12").getInt("now_nums"));
    }

    @Test
    public void aClosedScreensCountdownNoLongerRuns() throws Exception {
        Net.login("1001", "13800000000");
        AppTasksTest.running(12, 2, 60);
        // The same check runs for the detail screen, keyed by the "id" extra, and for the upload
        // screen, keyed by "logid", both for task 12.
        for (ActivityController<? extends Activity> screen : Arrays.asList(Robolectric.buildActivity(TaskTrialDetailAty.class,
                new Intent().putExtra("id", "12")), Robolectric.buildActivity(TaskTrialUploadAty.class, new Intent().putExtra("logid", "12")))) {
            screen.setup();
            // Waits until the countdown shows zero hours, then records the text to compare later.
            Net.await(() -> text(screen.get(), R.id.tvTimer).startsWith("任务倒计时：0时"));
            String shown = text(screen.get(), R.id.tvTimer);
            // The screen is taken through pause, stop and destroy in lifecycle order; its
            // countdown must be stopped by then.
            screen.pause().stop().destroy();
            // 61 s is longer than the 60-second limit, so a timer still running would certainly
            // have reached zero.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            // a countdown left running would tick on and, at zero, cancel the task (a later application)
            assertEquals(shown, text(screen.get(), R.id.tvTimer));
        }
    }
}
