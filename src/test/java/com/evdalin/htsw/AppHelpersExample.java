/*
 * Runs the app.* helpers as a script. A DownloadTaskManager downloads the named file into the
 * app's games directory, while a proxy listener prints each callback and pauses the task at the
 * first progress. The task is then resumed until status 5, and the file size, the TaskStore record
 * and the server's record are printed. Next the run builds XyxActivity, accepts its agreement
 * dialog, hands the started activity back as a new intent, and replays a permission result with
 * the phone permission denied, printing each screen through StartApp. Last it prints the log file,
 * since file logging was switched on first.
 */
package com.evdalin.htsw;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;

import app.download.listener.TaskListener;
import app.download.model.DownloadRequest;
import app.download.task.DownloadHost;
import app.download.task.DownloadTaskManager;
import app.download.task.TaskStore;
import app.logging.Logger;
import app.permission.PermissionFragment;
import app.sdk.ui.nonwifi.AppUtils2;

import com.xyxcpl.sdk.XyxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;

import standin.StandIn;

/**
 * Example of the app.* helpers (README, Libraries): with file logging on, downloads -Dfile (default
 * game.apk) from the stand-in's file host through the download manager, paused and resumed, and shows
 * the XYX page's agreement dialog and, after a denied permission, its permission dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppHelpersExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Switched on before any helper runs, so the log printed at the end covers the whole
        // download and dialog flow.
        Logger.config.writeToFile = true;
        String name = System.getProperty("file", "game.apk");
        DownloadTaskManager manager = new DownloadTaskManager(new DownloadHost(app, 1));
        DownloadRequest request = new DownloadRequest("http://cdn.xyx-sdk.test/download?file=" + name);
        // Set before the task is added: every later call names the task by URL plus this path, so
        // the same pair must reach add, start, pause, resume and buildTaskKey.
        request.apkFile = new File(app.getFilesDir(), "games/" + name).getPath();
        // An array lets the lambda change the flag, since a captured local must be effectively
        // final.
        boolean[] paused = {false};
        // A dynamic proxy answers every TaskListener method with one handler, so each callback is
        // printed by name without implementing the interface by hand.
        manager.notifier.addListener((TaskListener) Proxy.newProxyInstance(TaskListener.class.getClassLoader(),
                new Class[]{TaskListener.class}, (proxy, method, args) -> {
                    // Prints the method name and every argument after the first one.
                    System.out.println("== download " + method.getName()
                            + (args.length > 1 ? " " + Arrays.toString(Arrays.copyOfRange(args, 1, args.length)) : ""));
                    // the user pauses at the first progress
                    if (method.getName().equals("onProgress") && !paused[0]) manager.pauseTask(request.url, request.apkFile);
                    // Set after the check, so the pause is sent on the first onProgress only;
                    // later progress calls just print.
                    paused[0] |= method.getName().equals("onProgress");
                    return null;
                }));
        manager.addTask(request);
        manager.startTask(request.url, request.apkFile);
        // a file smaller than one chunk (tool.apk) is done before the pause
        Net.await(() -> Arrays.asList(3, 5).contains(manager.getTaskStatus(request.url, request.apkFile))
                && manager.runningTasks.isEmpty());
        System.out.println("== paused: status " + manager.getTaskStatus(request.url, request.apkFile));
        manager.resumeTask(request.url, request.apkFile);
        // An empty runningTasks as well as status 5 means no worker still holds the task when its
        // file and record are read.
        Net.await(() -> manager.getTaskStatus(request.url, request.apkFile) == 5 && manager.runningTasks.isEmpty());
        String key = manager.buildTaskKey(request.url, request.apkFile);
        System.out.println("== done: " + new File(request.apkFile).length() + " bytes, record status "
                + new TaskStore(app).queryTask(key).status + ", server saw " + StandIn.find("xyx_files", "name", name));

        // setup() runs create, start and resume, after which ShadowDialog.getLatestDialog finds
        // the agreement dialog the page showed.
        ActivityController<XyxActivity> page = Robolectric.buildActivity(XyxActivity.class).setup();
        StartApp.print(page.get(), "xyx-agreement");
        Dialog terms = ShadowDialog.getLatestDialog();
        terms.findViewById(AppUtils2.getResourceId(app, "id", "xyx_dialog_btn_right")).performClick();
        // The activity started by accepting is delivered to the same page with newIntent instead
        // of building a new one; executePendingTransactions then makes the xyx_permissions
        // fragment findable by its tag.
        page.newIntent(shadowOf(app).getNextStartedActivity());
        page.get().getFragmentManager().executePendingTransactions();
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Set before the result arrives, so the fragment gets this rationale answer if it asks
        // about the denied permission.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(asked[0], true);
        ((PermissionFragment) page.get().getFragmentManager().findFragmentByTag("xyx_permissions"))
                .onRequestPermissionsResult(110, asked, new int[]{-1, 0}); // the user denies the phone permission
        // Gives the fragment's reaction to the denial time to show before the screen is printed.
        StartApp.settle();
        StartApp.print(page.get(), "xyx-permission");
        // The file sits where Logger's config puts it and carries the name it configures, and
        // holds everything logged since writeToFile was set.
        File log = new File(Logger.config.getLogDir(), Logger.config.fileName);
        System.out.println("== log " + log + ":\n" + new String(Files.readAllBytes(log.toPath()), "UTF-8"));
    }
}
