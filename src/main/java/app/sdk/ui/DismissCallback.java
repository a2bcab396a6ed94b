/*
 * Single-button dialog callback: confirming dismisses the dialog and then ends the activity
 * through quit(false), in that order.
 */
package app.sdk.ui;

import app.dialog.DialogCallback;
import app.dialog.DialogHelper;

import com.xyxcpl.sdk.XyxActivity;

public class DismissCallback extends DialogCallback {
	public final XyxActivity activity;
	public final DialogHelper dialog;

	public DismissCallback(XyxActivity activity, DialogHelper dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		dialog.dismissDialog();
		activity.quit(false);
	}
}
