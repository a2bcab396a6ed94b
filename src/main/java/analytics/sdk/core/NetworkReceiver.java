/*
 * Receives both the connectivity and locale broadcasts that QueueConsumer.init registers, and
 * tells them apart by action.
 */
package analytics.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import analytics.sdk.util.Logger;

final class NetworkReceiver extends BroadcastReceiver {

    final ReportClient reporter;

    NetworkReceiver(ReportClient reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) return;
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Only init sets handler, so without it no check can be posted.
            if (reporter.handler == null) return;
            if (!reporter.cacheChecking) {
                // Posts the check 20000 ms later. Several broadcasts in that window can each post
                // it, which is why CacheCheckTask tests cacheChecking again when it runs.
                reporter.handler.postDelayed(reporter.cacheCheckTask, 1000 * 20L);
            }
        } else if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
            Logger.debug("本地环境发生变化");
            DataParser dataParser = DataParser.getInstance();
            // A locale change makes the parser refresh its common fields and device data.
            dataParser.appendCommonFields();
        }
    }
}
