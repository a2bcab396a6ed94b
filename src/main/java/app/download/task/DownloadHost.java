package app.download.task;

import android.content.Context;

/** The host of the download manager: its context and how many tasks may download at once. */
public class DownloadHost {
    public final Context context;
    public final int maxTaskSize;

    public DownloadHost(Context context, int maxTaskSize) {
        // The application context is kept so a long download does not hold an activity alive.
        this.context = context.getApplicationContext();
        this.maxTaskSize = maxTaskSize;
    }
}
