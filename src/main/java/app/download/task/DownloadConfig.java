package app.download.task;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** What the tasks run with: the host's context and the executor that runs them. */
public class DownloadConfig {
    public final Env env;

    public static class Env {
        public final Context context;
        /** The manager limits how many tasks run, so the pool itself is unbounded. */
        public final ExecutorService executor = Executors.newCachedThreadPool();

        Env(Context context) {
            this.context = context;
        }
    }

    public DownloadConfig(DownloadHost host) {
        env = new Env(host.context);
    }
}
