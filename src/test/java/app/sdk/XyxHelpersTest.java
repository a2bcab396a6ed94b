/*
 * Drives XyxActivity's first run under Robolectric. A terms dialog comes first: accepting it
 * stores "accepted" in PrefsStore and restarts the page, and a permission request then runs
 * through the PermissionFragment tagged "xyx_permissions", whose result the tests feed in by hand.
 * A denial leads to a rationale dialog or a settings dialog, and declining the terms or using the
 * settings dialog's button finishes the activity. Two more tests check that ToastManager shows
 * text without its markup and that FileChooserClient passes a picked image back through
 * WebViewWrapper.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.dialog.FileChooserClient;
import app.permission.PermissionFragment;
import app.xyx.support.PrefsStore;
import app.xyx.support.ToastManager;

import com.xyxcpl.sdk.XyxActivity;
import com.xyxcpl.sdk.view.WebViewWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** LIB-3: the XYX page's agreement and permission steps, the toast and the file chooser (the mobile-data warning: DownloadManagerTest). */
@RunWith(RobolectricTestRunner.class)
public class XyxHelpersTest {
    /**
     * The two permissions the page asks for; the result arrays below match them by index.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Looks up a view id by name in the app's resources; getIdentifier returns 0 when no such id
     * exists.
     */
    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private String content(Dialog dialog) {
        return ((TextView) dialog.findViewById(id("xyx_dialog_content"))).getText().toString();
    }

    private PermissionFragment permissionFragment(XyxActivity activity) {
        // Fragment commits run later, so pending transactions are executed first to let the tag
        // lookup see the fragment that setup added.
        activity.getFragmentManager().executePendingTransactions();
        return (PermissionFragment) activity.getFragmentManager().findFragmentByTag("xyx_permissions");
    }

    @Test
    public void agreementThenPermissions() {
        ActivityController<XyxActivity> page = Robolectric.buildActivity(XyxActivity.class).setup();
        XyxActivity activity = page.get();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(app.getResources().getIdentifier("xyx_agreement", "string", app.getPackageName())), content(terms));
        // The right button accepts the terms: the dialog closes, the flag is stored and the page
        // is started again.
        terms.findViewById(id("xyx_dialog_btn_right")).performClick();
        assertFalse(terms.isShowing());
        assertTrue(PrefsStore.getInstance().getBoolean2(app, "accepted", false));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(XyxActivity.class.getName(), next.getComponent().getClassName());

        // Delivering the restart intent to the same activity starts the permission step, which
        // launches the system request as an activity for result.
        page.newIntent(next);
        PermissionFragment fragment = permissionFragment(activity);
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Both permissions go out in one request.
        assertEquals(2, asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES").length);
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Request code 110 with two PERMISSION_GRANTED (0) results reports success. The outcome is
        // posted, so permissionsGranted is still null until the main looper runs.
        fragment.onRequestPermissionsResult(110, PERMISSIONS, new int[]{0, 0});
        assertNull(activity.permissionsGranted);
        // 500 ms of looper time lets the posted outcome run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.permissionsGranted);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deniedPermissionsOfferRetryThenSettings() {
        PrefsStore.getInstance().putBoolean(app, "accepted", true);
        XyxActivity activity = Robolectric.buildActivity(XyxActivity.class).setup().get();
        // With a rationale due for the first permission, a denial brings up the retry dialog, and
        // its right button asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);
        // -1 denies the first permission; 0 grants the second.
        permissionFragment(activity).onRequestPermissionsResult(110, PERMISSIONS, new int[]{-1, 0});
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertTrue(content(rationale).contains("重试"));
        rationale.findViewById(id("xyx_dialog_btn_right")).performClick();

        // With no rationale due, the same denial brings up the settings dialog instead, and its
        // single button finishes the page.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], false);
        permissionFragment(activity).onRequestPermissionsResult(110, PERMISSIONS, new int[]{-1, 0});
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(content(settings).contains("设置"));
        settings.findViewById(id("xyx_dialog_btn")).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interruptedPermissionRequestCountsAsDenied() {
        // input: the request is interrupted, so Android hands back empty arrays
        PrefsStore.getInstance().putBoolean(app, "accepted", true);
        XyxActivity activity = Robolectric.buildActivity(XyxActivity.class).setup().get();
        // Zero results are handled as a denial. No rationale is set here, so the page goes
        // straight to the settings dialog.
        permissionFragment(activity).onRequestPermissionsResult(110, new String[0], new int[0]);
        assertEquals(Boolean.FALSE, activity.permissionsGranted);
        assertTrue(content(ShadowDialog.getLatestDialog()).contains("设置"));
    }

    @Test
    public void decliningTheTermsQuits() {
        XyxActivity activity = Robolectric.buildActivity(XyxActivity.class).setup().get();
        // The left button declines the terms: the page finishes and the flag stays unset.
        ShadowDialog.getLatestDialog().findViewById(id("xyx_dialog_btn_left")).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(PrefsStore.getInstance().getBoolean2(app, "accepted", false));
    }

    @Test
    public void toastShowsTheMessageWithoutItsMarkup() {
        // Only the shown text is checked: the <b> tags are rendered, not shown as characters.
        ToastManager.getInstance().show("<b>已复制</b>", 0);
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("已复制", ((TextView) toast.findViewById(id("xyx_toast_text"))).getText().toString());
    }

    @Test
    public void fileChooserHandsThePickedImageToThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewWrapper wrapper = new WebViewWrapper(activity);
        // A one-element array lets the lambda store the URIs the callback receives.
        Uri[][] picked = {null};
        // Returning true means the client handles the chooser. It starts a picker with request
        // code 10000.
        assertTrue(new FileChooserClient(wrapper).onShowFileChooser(wrapper.webView, uris -> picked[0] = uris, null));
        assertEquals(10000, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Uri image = Uri.parse("content://media/external/images/media/7");
        // Passing the result back through the wrapper with that code hands the URI to the stored
        // callback as its first element.
        wrapper.onActivityResult(10000, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, picked[0][0]);
    }
}
