/*
 * Dialog callback: the left button dismisses the dialog and calls quit(false) on the activity. The
 * right button dismisses the dialog, marks the activity as accepted, and starts AppUtils2 with the
 * application context.
 */
package app.sdk.ui;

import app.dialog.DialogCallback;
import app.dialog.DialogHelper;
import app.sdk.ui.nonwifi.AppUtils2;

import com.xyxcpl.sdk.XyxActivity;

public class ConfirmCallback extends DialogCallback {
    public final XyxActivity activity;
    public final DialogHelper dialog;

    public ConfirmCallback(XyxActivity activity, DialogHelper dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onLeftClick() {
        dialog.dismissDialog();
        activity.quit(false);
    }

    @Override
    public void onRightClick() {
        dialog.dismissDialog();
        // Acceptance is stored on the activity first, so anything AppUtils2 starts afterwards runs
        // with that flag already set.
        XyxActivity.setAccepted(activity, true);
        AppUtils2.start(activity.getApplicationContext());
    }
}
