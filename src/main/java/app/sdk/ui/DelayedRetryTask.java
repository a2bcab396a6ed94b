/*
 * Runnable that reruns the permission check on the owning requester's activity when a handler
 * executes it.
 */
package app.sdk.ui;

import com.xyxcpl.sdk.XyxActivity;

/**
 * 延迟执行的重试任务
 *
 */
public class DelayedRetryTask implements Runnable {
	public final PermissionRequester owner;

	public DelayedRetryTask(PermissionRequester owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		XyxActivity.checkPermissions(owner.activity);
	}
}
