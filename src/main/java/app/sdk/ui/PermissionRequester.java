/*
 * Starts the activity's permission check, delaying it once when the activity asks for that, and
 * passes the result on as either a granted or a denied callback.
 */
package app.sdk.ui;

import app.sdk.ui.permission.PermissionCallback;

import com.xyxcpl.sdk.XyxActivity;

import java.util.List;

public class PermissionRequester implements PermissionCallback {
	public final XyxActivity activity;

	public PermissionRequester(XyxActivity activity) {
		this.activity = activity;
	}

	public void retryAfterDelay() {
		if (XyxActivity.shouldDelay(activity)) {
			XyxActivity.setShouldDelay(activity, false);
			// The delay flag is cleared before posting, so only this call waits 500 ms; the next
			// call checks right away.
			XyxActivity.getHandler(activity).postDelayed(new DelayedRetryTask(this), 500);
		} else {
			XyxActivity.checkPermissions(activity);
		}
	}

	@Override
	public void onResult(List<String> permissions, boolean isAllGranted) {
		if (isAllGranted) {
			// Only a result where every permission was granted takes this path; any refusal goes
			// to onPermissionsDenied.
			XyxActivity.onPermissionsGranted(activity);
		} else {
			XyxActivity.onPermissionsDenied(activity);
		}

	}
}
