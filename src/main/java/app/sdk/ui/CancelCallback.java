/*
 * Dialog callback with the same behaviour on both buttons: left dismisses and quits the activity
 * with false, right dismisses, marks the activity accepted and starts AppUtils2.
 */
package app.sdk.ui;

import app.dialog.DialogCallback;
import app.dialog.DialogHelper;
import app.sdk.ui.nonwifi.AppUtils2;

import com.xyxcpl.sdk.XyxActivity;

public class CancelCallback extends DialogCallback {
	public final XyxActivity activity;
	public final DialogHelper dialog;

	public CancelCallback(XyxActivity activity, DialogHelper dialog) {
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
		// The accepted state is recorded before the start call, which receives the application
		// context.
		XyxActivity.setAccepted(activity, true);
		AppUtils2.start(activity.getApplicationContext());
	}
}
