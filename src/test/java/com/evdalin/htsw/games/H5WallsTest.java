/*
 * Tests the H5 wall screens opened from YxzActivity tiles. openWall logs in, waits for invitation
 * code A1001, taps a tile and builds the activity class the recorded intent names. The tests take
 * the JavaScript interface object registered on the WebView and call its methods as the page
 * would. pageCalls runs the main looper one task at a time and records each new javascript: URL
 * loaded into the WebView until one matches a pattern. downloadService, or the OkDownload provider
 * setup with StatFs stats, prepares the download paths.
 */
package com.evdalin.htsw.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.evdalin.htsw.Net;
import com.evdalin.htsw.R;
import com.evdalin.htsw.activity.YxzActivity;
import com.evdalin.htsw.game.ui.Tj91Activity;
import com.evdalin.htsw.game.ui.WowanH5Activity;
import com.evdalin.htsw.game.ui.XiquH5Activity;
import com.evdalin.htsw.game.ui.h5interface.Tj91H5Interface;
import com.evdalin.htsw.game.ui.h5interface.XQuH5Interface;
import com.evdalin.htsw.utils.Md5Utils;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;


import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** APP-11: the H5 walls opened from the game-earn tiles; the tests call the JS interface as the page does. */
@RunWith(RobolectricTestRunner.class)
public class H5WallsTest {
    /**
     * PKG is the package checked for install and launched; APK is its download URL, built from
     * PKG.
     */
    private static final String PKG = "com.example.xiaoxiaole";
    private static final String APK = "https://apps.xyouxi.cn/apk/" + PKG + ".apk";

    /**
     * What a device provides: the download service bound in-process (Robolectric runs no bound
     * services) and free storage (Robolectric's StatFs reports none).
     */
    static void downloadService() {
        // These steps must run before a wall starts a download, so the download service's bind and
        // storage check find what they need.
        Application app = RuntimeEnvironment.getApplication();
        // The intent only supplies the service's component name, which is the key the binding is
        // registered under.
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        FileDownloadService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        // After this call, a bindService for that component receives the binder from the
        // in-process service's onBind.
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
        // Registers 1 << 20 (1,048,576) blocks as total, free and available for path "/".
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
    }

    /** Opens the wall behind a tile of the game-earn screen, as a logged-in member taps it. */
    static Activity openWall(int tile) throws Exception {
        Net.login("1001", "13800000000");
        YxzActivity yxz = Robolectric.buildActivity(YxzActivity.class).setup().get();
        Net.await(() -> "A1001".equals(YxzActivity.INVITAION_CODE));
        yxz.findViewById(tile).performClick();
        Intent next = shadowOf(yxz).getNextStartedActivity();
        // The class is loaded by the name the intent carries and checked as an Activity subclass,
        // so one helper opens any wall; callers cast the result to the type they expect.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Runs the main looper one task at a time, collecting each javascript: URL the app sends to the page. */
    static List<String> pageCalls(WebView web, String last) throws Exception {
        List<String> calls = new ArrayList<>();
        // The URL loaded before the loop is remembered so it is not counted as a page call, even
        // if it is a javascript: URL.
        String before = shadowOf(web).getLastLoadedUrl();
        // The loop ends when the last collected URL matches last, or after 1500 passes; at 10 ms
        // per idle pass that is about 15 seconds of sleep at most.
        for (int i = 0; i < 1500 && (calls.isEmpty() || !calls.get(calls.size() - 1).matches(last)); i++) {
            // When the next scheduled task time reads zero, the pass sleeps 10 ms instead of
            // running a task, which gives background download threads time to post to the main
            // looper.
            if (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()) Thread.sleep(10);
            else shadowOf(Looper.getMainLooper()).runOneTask();
            String url = shadowOf(web).getLastLoadedUrl();
            // A URL is kept only if it is a javascript: URL, differs from the URL loaded before
            // the loop and differs from the last kept URL. The same call loaded twice in a row is
            // recorded once, and only the last URL loaded during each task is seen.
            if (url != null && url.startsWith("javascript:") && !url.equals(before) && (calls.isEmpty() || !calls.get(calls.size() - 1).equals(url))) {
                calls.add(url);
            }
        }
        return calls;
    }

    @Test
    public void wallLoadsItsSignedUrlAndAnswersThePage() throws Exception {
        // Tile cl2 opens the Tj91 wall.
        Tj91Activity wall = (Tj91Activity) openWall(R.id.cl2);
        WebView web = wall.findViewById(R.id.web_view);
        Uri url = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("app.91taojin.com.cn", url.getHost());
        assertEquals("A1001", url.getQueryParameter("mt_user_id"));
        // sign = md5(Base64(the values sorted by key, each followed by "#", then the key))
        TreeMap<String, String> sorted = new TreeMap<>();
        for (String name : url.getQueryParameterNames()) if (!name.equals("sign")) sorted.put(name, url.getQueryParameter(name));
        StringBuilder plain = new StringBuilder();
        for (String value : sorted.values()) plain.append(value).append('#');
        plain.append("YOUR_91TJ_KEY");
        assertEquals(Md5Utils.md5(Base64.encodeToString(plain.toString().getBytes(), Base64.NO_WRAP)), url.getQueryParameter("sign"));

        // The interface is looked up by the name partyMethod, under which the wall registered it.
        Tj91H5Interface page = (Tj91H5Interface) shadowOf(web).getJavascriptInterface("partyMethod");
        // isInstall answers 2 while the package is absent and 1 once it is installed with a
        // launcher activity.
        assertEquals(2, page.isInstall(PKG));
        PackageInfo installed = new PackageInfo();
        installed.packageName = PKG;
        // The package is installed and given a MAIN/LAUNCHER activity, so a launch lookup for PKG
        // resolves to main.
        shadowOf(wall.getPackageManager()).installPackage(installed);
        ComponentName main = new ComponentName(PKG, PKG + ".Main");
        shadowOf(wall.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(wall.getPackageManager()).addIntentFilterForActivity(main, launcher);
        assertEquals(1, page.isInstall(PKG));
        page.openApp(PKG);
        // The started intent is read from the application's shadow, not the wall's, because
        // openApp's start is recorded there.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(main, opened.getComponent());

        page.exit();
        // The looper is idled after exit so that the wall is finishing by the time it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wall.isFinishing());
    }

    @Test
    public void downloadFailsOrEndsInstalledAndThePageIsTold() throws Exception {
        // downloadService runs before the wall opens, so the download path has the bound service
        // and the storage stats.
        downloadService();
        Tj91Activity tj = (Tj91Activity) openWall(R.id.cl2);
        WebView tjWeb = tj.findViewById(R.id.web_view);
        Tj91H5Interface tjPage = (Tj91H5Interface) shadowOf(tjWeb).getJavascriptInterface("partyMethod");
        tjPage.isInstall("com.example.unknown");
        tjPage.download("https://apps.xyouxi.cn/apk/com.example.unknown.apk");
        // Collection stops at the first onProgress call with state 3. The last call must name
        // unknown.apk with 3,0,0.
        List<String> failed = pageCalls(tjWeb, "javascript:onProgress\\(.*,3,\\d+,\\d+\\)");
        assertTrue(failed.toString(), failed.get(failed.size() - 1).matches("javascript:onProgress\\(\".*unknown\\.apk\",3,0,0\\)"));

        XiquH5Activity wall = (XiquH5Activity) openWall(R.id.cl9);
        WebView web = wall.findViewById(R.id.web_view);
        // Tile cl9 opens the Xiqu wall, whose page URL must begin with the try-list address.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://h5.wangzhuantianxia.com/try/try_list_plus.aspx?"));
        XQuH5Interface page = (XQuH5Interface) shadowOf(web).getJavascriptInterface("android");
        page.CheckInstall(PKG);
        shadowOf(Looper.getMainLooper()).idle();
        // Before the install, the idle delivers CheckInstall_Return(0) for the absent PKG.
        assertEquals("javascript:CheckInstall_Return(0)", shadowOf(web).getLastLoadedUrl());
        page.InstallAPP(APK);
        // Collection stops at the first call that ends in ",100)", the end of the download.
        List<String> calls = pageCalls(web, ".*,100\\)");
        // progress steps, rising below 100, then the end at 100
        assertTrue(calls.toString(), calls.size() > 1);
        // last starts at 0 and each step must be above it and below 100: steps 12, 40, 87 pass,
        // while 40, 40 or a step of 100 before the end fails.
        int last = 0;
        for (String call : calls.subList(0, calls.size() - 1)) {
            Matcher step = Pattern.compile("javascript:setProgress\\(\"" + PKG + "\",(\\d+)\\)").matcher(call);
            assertTrue(calls.toString(), step.matches() && Integer.parseInt(step.group(1)) > last && Integer.parseInt(step.group(1)) < 100);
            last = Integer.parseInt(step.group(1));
        }
        assertEquals("javascript:setProgress(\"" + PKG + "\",100)", calls.get(calls.size() - 1));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // After the 100 call an install intent typed as an APK archive must have been started.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void wowanWallRemovesItsInterfaceUnderTheNameItAdded() {
        // The code is set directly because this test builds the wall without openWall; the wall
        // must pass it on as cuid.
        YxzActivity.INVITAION_CODE = "A1001";
        ActivityController<WowanH5Activity> controller = Robolectric.buildActivity(WowanH5Activity.class).setup();
        WebView web = controller.get().findViewById(R.id.web_view);
        assertEquals("A1001", Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("cuid"));
        assertNotNull(shadowOf(web).getJavascriptInterface("android"));
        controller.destroy();
        // After destroy, no interface is registered under "android", the name the wall added it
        // under.
        assertNull(shadowOf(web).getJavascriptInterface("android"));
    }

    @Test
    public void wowanWallDownloadEndsAndThePageIsTold() throws Exception {
        // Storage stats for "/" are registered before the wall is built, as the download needs
        // free space.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        Robolectric.setupContentProvider(OkDownloadProvider.class); // a device starts the manifest's providers; Robolectric does not
        WebView web = Robolectric.buildActivity(WowanH5Activity.class).setup().get().findViewById(R.id.web_view);
        Object page = shadowOf(web).getJavascriptInterface("android");
        // page is only known as Object here, so downloadApkFile(int, int, String) is found by
        // reflection, and setAccessible allows the call even if the class is not public.
        java.lang.reflect.Method download = page.getClass().getMethod("downloadApkFile", int.class, int.class, String.class);
        download.setAccessible(true);
        // The id 7 passed here must come back as the first argument of the finish listener call.
        download.invoke(page, 7, 0, APK);
        List<String> calls = pageCalls(web, "javascript:downloadApkFile(Finish|Error)Listener.*");
        // The last collected call must be the finish listener for id 7, not the error listener.
        assertTrue(calls.toString(), calls.get(calls.size() - 1).startsWith("javascript:downloadApkFileFinishListener(7,'"));
    }
}
