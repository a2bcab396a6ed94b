package app.sdk.ui;

import app.dialog.DialogCallback;
import app.dialog.DialogHelper;
import app.sdk.ui.nonwifi.AppUtils2;

import com.xyxcpl.sdk.XyxActivity;

/**
 * Same button handling as the agree handler: left quits the activity, right records acceptance and
 * starts the app.
 */
public class ConfirmCallback extends DialogCallback {
    public final XyxActivity activity;
    public final DialogHelper action;

    public ConfirmCallback(XyxActivity activity, DialogHelper action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onLeftClick() {
        action.dismissDialog();
        activity.quit(false);
    }

    @Override
    public void onRightClick() {
        action.dismissDialog();
        XyxActivity.setAccepted(activity, true);
        // The application context is passed rather than the activity, so the start does not hold
        // the activity.
        AppUtils2.start(activity.getApplicationContext());
    }
}
