/*
 * Dialog callback: the left button dismisses the dialog and quits the activity with false. The
 * right button dismisses it, marks the activity as accepted, and starts AppUtils2.
 */
package app.sdk.ui;

import app.dialog.DialogCallback;
import app.dialog.DialogHelper;
import app.sdk.ui.nonwifi.AppUtils2;

import com.xyxcpl.sdk.XyxActivity;

public class AgreeCallback extends DialogCallback {
	public final XyxActivity activity;
	public final DialogHelper dialog;

	public AgreeCallback(XyxActivity activity, DialogHelper dialog) {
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
		// The accepted flag is set before AppUtils2.start, which is given the application context
		// rather than the activity.
		XyxActivity.setAccepted(activity, true);
		AppUtils2.start(activity.getApplicationContext());
	}
}
