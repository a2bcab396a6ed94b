package app.sdk.ui.nonwifi;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.xyxcpl.sdk.XyxActivity;
import com.xyxcpl.sdk.apploader.NonWifiWarnActivity;

/** Context, resource look-up, start of the SDK page and the mobile-data warning of the XYX helpers. */
public class AppUtils2 {
    /** What waits for the answer of the mobile-data warning. */
    private static Runnable pendingAction;

    /** The id of a resource of the host app by type and name, 0 when there is none. */
    public static int getResourceId(Context ctx, String type, String name) {
        return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }

    /** The application context, found through the process's ActivityThread (null outside an app). */
    public static Context getContext() {
        try {
            // Any reflective failure is printed and turned into null, so callers must check the
            // result.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Opens the SDK page again (now accepted it goes on to its permission check). */
    public static void start(Context ctx) {
        // CLEAR_TOP with SINGLE_TOP brings a running page to the front instead of stacking a
        // second one; NEW_TASK allows a non-activity context.
        ctx.startActivity(new Intent(ctx, XyxActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /** Runs the action at once on Wi-Fi; on another network it first shows the warning page. */
    public static void runOnWifiOrWarn(Context ctx, Runnable action) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network, caps is null and the action runs as
        // if on Wi-Fi.
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null || caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            action.run();
            return;
        }
        // Only one action can wait: a second call before the answer replaces the first, which then
        // never runs.
        synchronized (AppUtils2.class) {
            pendingAction = action;
        }
        ctx.startActivity(new Intent(ctx, NonWifiWarnActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The warning's answer: cancelled drops the waiting action, otherwise it runs. */
    public static void onWarnResult(boolean cancelled) {
        Runnable action;
        // Taking and clearing under one lock makes each waiting action run at most once, even if
        // two answers arrive.
        synchronized (AppUtils2.class) {
            action = pendingAction;
            pendingAction = null;
        }
        // The action runs outside the lock.
        if (!cancelled && action != null) {
            action.run();
        }
    }
}
