package analytics.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** ReportManager's receiver: the client's network/locale receiver handles the broadcast. */
final class ReportReceiver extends BroadcastReceiver {
    ReportReceiver(ReportManager manager) {
    }

    /**
     * The broadcast always goes to the client singleton's receiver, whichever manager built this.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        ReportClient.getInstance().networkReceiver.onReceive(context, intent);
    }
}
