/*
 * Checks DianWoZhuanDialog with task lists parsed into DianWoZhaunData and a member stored by
 * Net.login. One test steps through the recommended tab with tv_nextTask, opens the shown game's
 * detail page with its url, and switches to the game tab. Another robs an app task, which StandIn
 * records in rob_tasks, and confirms the cancel of a running one. A third gives up a running
 * application of the same task type before the trial detail page opens, and the last taps through
 * three empty lists. Each test builds a fresh host activity so that started intents can be read
 * from its shadow.
 */
package com.evdalin.htsw.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.evdalin.htsw.Net;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.GameDetailActivity;
import com.evdalin.htsw.ui.kits.TaskTrialDetailAty;
import com.evdalin.htsw.ui.kits.bean.v3.DianWoZhaunData;
import com.evdalin.htsw.ui.view.DianWoZhuanDialog;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** APP-16: the dialog steps through a tab's tasks, wrapping at the list's end, opens or robs the shown one and cancels a running one. */
@RunWith(RobolectricTestRunner.class)
public class DianWoZhuanTest {

    @Test
    public void nextWrapsAndDoTaskOpensTheShownTask() throws Exception {
        // Every test logs member 1001 in first; the third test's seeded application carries the
        // same member id.
        Net.login("1001", "13800000000");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Two recommended tasks make next wrap: G1 is shown, next gives G2, and next again gives
        // G1.
        DianWoZhaunData data = new Gson().fromJson("{\"tuiJianTaskList\":["
                + "{\"abx_type\":0,\"name\":\"G1\",\"gameDetailUrl\":\"http://h5.example/g1\",\"avgMoney\":1.0},"
                + "{\"abx_type\":0,\"name\":\"G2\",\"gameDetailUrl\":\"http://h5.example/g2\",\"avgMoney\":2.0}],"
                + "\"gameList\":[{\"adid\":\"9\",\"adname\":\"X1\"}],\"yingYongList\":[]}", DianWoZhaunData.class);
        DianWoZhuanDialog dialog = new DianWoZhuanDialog(host, R.style.MyDialog, data, new JSONObject());
        dialog.show();
        // The dialog opens on the first entry of the recommended tab.
        assertEquals("G1", Ui.text(dialog.getWindow().getDecorView(), R.id.tv_taskName));
        dialog.findViewById(R.id.tv_nextTask).performClick();
        assertEquals("G2", Ui.text(dialog.getWindow().getDecorView(), R.id.tv_taskName));
        dialog.findViewById(R.id.tv_nextTask).performClick();
        assertEquals("G1", Ui.text(dialog.getWindow().getDecorView(), R.id.tv_taskName));
        // Doing the task after the wrap opens G1's url, not G2's, which shows the index went back
        // to 0.
        dialog.findViewById(R.id.tv_doTask).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://h5.example/g1", next.getStringExtra("url"));

        // Shown again, then switched to the game tab, whose one entry, X1, must be displayed.
        dialog.show();
        dialog.findViewById(R.id.tv_game).performClick();
        assertEquals("X1", Ui.text(dialog.getWindow().getDecorView(), R.id.tv_taskName));
    }

    @Test
    public void robsAnAppTaskAndCancelsTheRunningOne() throws Exception {
        Net.login("1001", "13800000000");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Two app tasks: the first is robbed, and doing the second leads to the confirmation
        // dialog.
        DianWoZhaunData data = new Gson().fromJson("{\"tuiJianTaskList\":[{\"name\":\"G1\"}],\"gameList\":[],\"yingYongList\":["
                + "{\"flag\":0,\"orderId\":\"A7001\",\"taskType\":1,\"appName\":\"快看小说\"},"
                + "{\"flag\":0,\"orderId\":\"A7002\",\"taskType\":2,\"appName\":\"天气通\"}]}", DianWoZhaunData.class);
        DianWoZhuanDialog dialog = new DianWoZhuanDialog(host, R.style.MyDialog, data, new JSONObject());
        dialog.show();
        dialog.findViewById(R.id.tv_yingYong).performClick();
        dialog.findViewById(R.id.tv_doTask).performClick();
        // The test waits for the dialog to be dismissed before reading rob_tasks, whose first
        // record must carry A7001.
        Net.await(() -> !dialog.isShowing());
        assertEquals("A7001", standin.StandIn.list("rob_tasks").getJSONObject(0).getString("taskId"));

        dialog.show();
        dialog.findViewById(R.id.tv_yingYong).performClick();
        // Reopening the app tab now shows A7002's entry rather than the robbed first one.
        assertEquals("天气通", Ui.text(dialog.getWindow().getDecorView(), R.id.tv_taskName));
        dialog.findViewById(R.id.tv_doTask).performClick();
        // The confirmation appears only after an asynchronous step, so the test waits for it
        // rather than taking the latest dialog at once.
        Net.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The first rob_tasks record is A7001's, and it must reach status 5 after the
        // confirmation.
        Net.await(() -> standin.StandIn.list("rob_tasks").getJSONObject(0).getInt("status") == 5);
    }

    @Test
    public void givesUpTheRunningTaskOfItsOwnTypeThenApplies() throws Exception {
        Net.login("1001", "13800000000");
        // In seconds, like the record's times: the application started now and expires an hour
        // later, so it is still running.
        long now = System.currentTimeMillis() / 1000;
        JSONObject running = new JSONObject().put("id", 9100).put("task_id", 21).put("member_id", "1001").put("type", 1)
                .put("task_type", 1).put("status", 1).put("start_time", now).put("expire_time", now + 3600);
        // Added to StandIn's task_applications list before the dialog exists; its task_type 1
        // equals that of the app entry below.
        standin.StandIn.list("task_applications").put(running);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DianWoZhaunData data = new Gson().fromJson("{\"tuiJianTaskList\":[{\"name\":\"G1\"}],\"gameList\":[],"
                + "\"yingYongList\":[{\"flag\":1,\"id\":11,\"type\":2,\"task_type\":1,\"name\":\"阅读助手\"}]}", DianWoZhaunData.class);
        DianWoZhuanDialog dialog = new DianWoZhuanDialog(host, R.style.MyDialog, data, new JSONObject());
        dialog.show();
        Ui.settle();
        dialog.findViewById(R.id.tv_yingYong).performClick();
        dialog.findViewById(R.id.tv_doTask).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek leaves the intent in place, so getNextStartedActivity can still read it after the
        // status check.
        Net.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        // The seeded object itself must now hold status 5, so the same JSONObject in StandIn's
        // list has to be the one updated.
        assertEquals(5, running.getInt("status"));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(TaskTrialDetailAty.class.getName(), next.getComponent().getClassName());
        // 11 is the id of the flag-1 app entry, passed on as a string extra.
        assertEquals("11", next.getStringExtra("id"));
    }

    @Test
    public void emptyListsOpenAndTapWithoutCrashing() throws Exception {
        Net.login("1001", "13800000000");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DianWoZhaunData data = new Gson().fromJson("{\"tuiJianTaskList\":[],\"gameList\":[],\"yingYongList\":[]}",
                DianWoZhaunData.class); // every tab's list empty
        DianWoZhuanDialog dialog = new DianWoZhuanDialog(host, R.style.MyDialog, data, new JSONObject());
        dialog.show();
        dialog.findViewById(R.id.tv_game).performClick();
        dialog.findViewById(R.id.tv_yingYong).performClick();
        dialog.findViewById(R.id.tv_doTask).performClick();
        // Still showing after all three taps, so doTask with no entry to show does not dismiss the
        // dialog.
        assertTrue(dialog.isShowing());
    }
}
