/*
 * Dialog callback: the left button dismisses the dialog and quits the activity with false, while
 * the right button dismisses it and calls XyxActivity.retry on the same activity.
 */
package app.sdk.ui;

import app.dialog.DialogCallback;
import app.dialog.DialogHelper;

import com.xyxcpl.sdk.XyxActivity;

/**
 * 重试回调
 *
 */
public class RetryCallback extends DialogCallback {
    public final XyxActivity activity;
    public final DialogHelper dialog;

    public RetryCallback(XyxActivity activity, DialogHelper dialog) {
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
        XyxActivity.retry(activity);
    }
}
