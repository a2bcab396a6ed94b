/*
 * Fakes an older installed version and opens the main screen, then waits for the update dialog to
 * show. It taps the dialog's confirm button and searches every started activity for the APK
 * install intent. Finally it checks the downloaded file's name, and that the file in the public
 * Downloads folder opens as a zip containing AndroidManifest.xml, an entry every APK has.
 */
package com.evdalin.htsw.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.evdalin.htsw.Net;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.MainActivity;
import com.evdalin.htsw.ui.view.updatadialog.AppUpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.zip.ZipFile;

/** APP-21: an older install gets the update dialog from the home tab; its button downloads and installs. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void olderInstallDownloadsTheLinkedApkAndOpensTheInstaller() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Setting the installed versionCode to 221 puts the app below version 222, the version
        // named in the file the dialog is expected to download.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 221;
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        // the home tab sends many requests at once; the version answer may queue behind them
        for (int i = 0; i < 5 && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof AppUpdateManager); i++) {
            try {
                Net.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AppUpdateManager));
            } catch (AssertionError slow) {
                System.out.println("update dialog not yet shown after " + (i + 1) * 6 + " s");
            }
        }
        // If the dialog never appeared, get() on the empty Optional throws NoSuchElementException
        // here.
        Dialog update = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AppUpdateManager).findFirst().get();
        update.findViewById(R.id.yes).performClick();
        Intent[] found = new Intent[1];
        // Takes the started intents one by one off the application's queue and keeps the one typed
        // as an Android package archive, so other screens started meanwhile are skipped. found is
        // a one-element array because the lambda can only change state reached through an
        // effectively final reference.
        Net.await(() -> {
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                if ("application/vnd.android.package-archive".equals(i.getType())) found[0] = i;
            }
            return found[0] != null;
        });
        Intent install = found[0];
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("htsw-222.apk", install.getData().getLastPathSegment());
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "htsw-222.apk");
        // try-with-resources closes the zip; ZipFile throws if the file is missing or is not a
        // valid zip.
        try (ZipFile zip = new ZipFile(apk)) {
            assertTrue(zip.getEntry("AndroidManifest.xml") != null);
        }
    }
}
