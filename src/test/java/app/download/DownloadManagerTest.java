package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.dialog.ReloadTask;
import app.dialog.TaskController;
import app.download.listener.DownloadError;
import app.download.listener.TaskListener;
import app.download.model.DownloadRequest;
import app.download.model.ThreadInfo;
import app.download.task.DownloadHost;
import app.download.task.DownloadTaskManager;
import app.download.task.TaskStore;

import com.evdalin.htsw.Net;
import com.xyxcpl.sdk.apploader.NonWifiWarnActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.StandIn;

/** LIB-2: downloads through DownloadTaskManager from the stand-in's file host. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** Events as "method" or "method:code,detail" for errors, in order. */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private static String url(String file) {
        return "http://cdn.xyx-sdk.test/download?file=" + file;
    }

    private static byte[] expected(int size, int seed) {
        byte[] bytes = new byte[size];
        // Byte i is i * 31 + seed, truncated to 8 bits. With seed 7 the bytes are 7, 38, 69, and
        // so on; i = 9 gives 286, stored as 30.
        for (int i = 0; i < size; i++) bytes[i] = (byte) (i * 31 + seed);
        return bytes;
    }

    private DownloadTaskManager manager(int max) {
        // max goes to DownloadHost. With 1, a second started task stays at status 1 and onWaiting
        // fires.
        DownloadTaskManager manager = new DownloadTaskManager(new DownloadHost(app, max));
        InvocationHandler recorder = (proxy, method, args) -> {
            // The error, when there is one, is the last argument. Returning null only works
            // because the listener methods return void or objects; a primitive return would throw
            // NullPointerException.
            Object last = args[args.length - 1];
            events.add(method.getName() + (last instanceof DownloadError
                    ? ":" + ((DownloadError) last).code + "," + ((DownloadError) last).detail : ""));
            return null;
        };
        // The listener is added before any task starts, so no early event is missed.
        manager.notifier.addListener((TaskListener) Proxy.newProxyInstance(
                TaskListener.class.getClassLoader(), new Class[]{TaskListener.class}, recorder));
        return manager;
    }

    private String file(String name) {
        return new File(app.getFilesDir(), "games/" + name).getPath();
    }

    private DownloadRequest add(DownloadTaskManager manager, String name) {
        DownloadRequest request = new DownloadRequest(url(name));
        request.apkFile = file(name);
        manager.addTask(request);
        return request;
    }

    @Test
    public void downloadsQueuedTasksInTurn() throws Exception {
        DownloadTaskManager manager = manager(1);
        add(manager, "game.apk");
        add(manager, "tool.apk");
        manager.startTask(url("game.apk"), file("game.apk"));
        manager.startTask(url("tool.apk"), file("tool.apk"));
        // Status codes as these tests read them: 0 not started, 1 waiting, 4 cancelled, 5 done, 6
        // failed, -1 unknown task.
        assertEquals(1, manager.getTaskStatus(url("tool.apk"), file("tool.apk")));

        Net.await(() -> manager.getTaskStatus(url("tool.apk"), file("tool.apk")) == 5);
        assertEquals(5, manager.getTaskStatus(url("game.apk"), file("game.apk")));
        assertArrayEquals(expected(300000, 7), Files.readAllBytes(new File(file("game.apk")).toPath()));
        assertArrayEquals(expected(50000, 99), Files.readAllBytes(new File(file("tool.apk")).toPath()));
        assertTrue(events.contains("onWaiting"));
        Net.await(() -> Collections.frequency(events, "onCompleted") == 2);
        // One request means game.apk was fetched in a single pass, with no retry.
        assertEquals(1, StandIn.find("xyx_files", "name", "game.apk").getInt("requests"));
        assertTrue(manager.runningTasks.isEmpty());
    }

    @Test
    public void resumesFromTheStoredPart() throws Exception {
        DownloadTaskManager manager = manager(2);
        DownloadRequest request = add(manager, "game.apk");
        String key = manager.buildTaskKey(request.url, request.apkFile);
        // The .part file and the stored thread row both hold the first 120000 bytes, so the
        // download must resume with a range from there.
        File part = new File(request.apkFile + ".part");
        part.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(part)) {
            out.write(Arrays.copyOf(expected(300000, 7), 120000));
        }
        new TaskStore(app).replaceThreads(key, Collections.singletonList(new ThreadInfo(key, 0, 300000, 120000)));

        manager.startTask(request.url, request.apkFile);
        Net.await(() -> manager.getTaskStatus(request.url, request.apkFile) == 5);
        JSONObject served = StandIn.find("xyx_files", "name", "game.apk");
        assertEquals("bytes=120000-", served.getString("last_range"));
        assertArrayEquals(expected(300000, 7), Files.readAllBytes(new File(request.apkFile).toPath()));
        // Once complete, the thread rows are removed and the task row keeps status 5.
        assertTrue(new TaskStore(app).queryThreads(key).isEmpty());
        assertEquals(5, new TaskStore(app).queryTask(key).status);
    }

    @Test
    public void refusesBadInputAndReportsFailures() throws Exception {
        DownloadTaskManager manager = manager(1);
        // An ftp URL with no path is refused without a task and reports onError:1,12.
        manager.startTask("ftp://cdn.xyx-sdk.test/x.apk", null);
        add(manager, "missing.apk");
        manager.startTask(url("missing.apk"), file("missing.apk"));
        Net.await(() -> manager.getTaskStatus(url("missing.apk"), file("missing.apk")) == 6);
        // missing.apk ends at status 6 with error code 3 and detail 500.
        Net.await(() -> events.contains("onError:3,500"));
        assertTrue(events.contains("onError:1,12"));
        assertEquals(-1, manager.getTaskStatus(url("other.apk"), null));
    }

    @Test
    public void aQueuedTaskThatIsCancelledNeverDownloads() throws Exception {
        DownloadTaskManager manager = manager(1);
        add(manager, "game.apk");
        add(manager, "tool.apk");
        manager.startTask(url("game.apk"), file("game.apk"));
        manager.startTask(url("tool.apk"), file("tool.apk"));
        // Cancelled while still waiting behind game.apk, it ends at status 4 with zero requests to
        // the host.
        manager.cancelTask(url("tool.apk"), file("tool.apk"));
        Net.await(() -> manager.getTaskStatus(url("game.apk"), file("game.apk")) == 5);
        assertEquals(4, manager.getTaskStatus(url("tool.apk"), file("tool.apk")));
        assertEquals(0, StandIn.find("xyx_files", "name", "tool.apk").getInt("requests"));
        assertTrue(events.contains("onCanceled"));
    }

    /** Answers the mobile-data warning the app just opened with its button. */
    private void answerWarning(String button) {
        Intent warn = shadowOf(app).getNextStartedActivity();
        assertEquals(NonWifiWarnActivity.class.getName(), warn.getComponent().getClassName());
        NonWifiWarnActivity page = Robolectric.buildActivity(NonWifiWarnActivity.class, warn).setup().get();
        // The button is looked up by its resource name, so renaming the id breaks this.
        page.findViewById(app.getResources().getIdentifier(button, "id", app.getPackageName())).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void cancellingTheMobileDataWarningLeavesTheDownloadUnstarted() throws Exception {
        DownloadTaskManager manager = manager(1);
        // the test device is on mobile data: the download waits for the warning's answer
        new TaskController(manager).start(url("tool.apk"), file("tool.apk"));
        answerWarning("xyx_non_wifi_cancel");
        // Cancel leaves the task unknown to the queue as a started download, at status 0.
        assertEquals(0, manager.getTaskStatus(url("tool.apk"), file("tool.apk")));
    }

    @Test
    public void reloadStartsTheDownloadAgainAfterTheMobileDataWarning() throws Exception {
        DownloadTaskManager manager = manager(1);
        TaskController controller = new TaskController(manager);
        File apk = new File(file("tool.apk"));
        controller.start(url("tool.apk"), apk.getPath());
        assertEquals(0, manager.getTaskStatus(url("tool.apk"), apk.getPath()));
        answerWarning("xyx_non_wifi_continue");
        Net.await(() -> manager.getTaskStatus(url("tool.apk"), apk.getPath()) == 5 && manager.runningTasks.isEmpty());

        // The file is deleted so the reload has to download again, giving a second request.
        assertTrue(apk.delete());
        new ReloadTask(controller).run();
        answerWarning("xyx_non_wifi_continue");
        Net.await(() -> apk.exists() && StandIn.find("xyx_files", "name", "tool.apk").getInt("requests") == 2);
        assertArrayEquals(expected(50000, 99), Files.readAllBytes(apk.toPath()));
    }
}
