package app.download.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Package broadcasts: an installed or replaced package gives its tasks a replaced notice, a removed
 * one a cancelled notice (see DownloadTaskManager.notifyTaskChanged).
 */
public class PackageReceiver extends BroadcastReceiver {
    public final DownloadTaskManager manager;

    public PackageReceiver(DownloadTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without a data URI names no package, so there is nothing to notify.
        if (intent.getData() == null) {
            return;
        }
        // A package URI has the form "package:<name>", so its scheme-specific part is the package
        // name.
        String packageName = intent.getData().getSchemeSpecificPart();
        String action = intent.getAction();
        // Every other action, a removal among them, passes false.
        manager.notifyTaskChanged(packageName,
                Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action));
    }
}
