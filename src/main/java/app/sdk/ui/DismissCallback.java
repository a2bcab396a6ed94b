package app.sdk.ui;

import app.dialog.DialogCallback;
import app.dialog.DialogHelper;

import com.xyxcpl.sdk.XyxActivity;

/**
 * Single-button handler: confirming only dismisses the dialog and quits the activity.
 */
public class DismissCallback extends DialogCallback {
	public final XyxActivity activity;
	public final DialogHelper action;

	public DismissCallback(XyxActivity activity, DialogHelper action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onConfirm() {
		action.dismissDialog();
		activity.quit(false);
	}
}
