package app.sdk.ui;

import app.dialog.DialogCallback;
import app.dialog.DialogHelper;
import app.sdk.ui.nonwifi.AppUtils2;

import com.xyxcpl.sdk.XyxActivity;

/**
 * Same behaviour as the agree handler: left dismisses and quits, right records acceptance on the
 * activity and starts the app.
 */
public class CancelCallback extends DialogCallback {
	public final XyxActivity activity;
	public final DialogHelper action;

	public CancelCallback(XyxActivity activity, DialogHelper action) {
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
		// Acceptance is recorded first, then the app is started with the application context.
		XyxActivity.setAccepted(activity, true);
		AppUtils2.start(activity.getApplicationContext());
	}
}
