/*
 * Shows one toast at a time through a shared instance created on first use: each show cancels the
 * previous toast, builds a new CenteredToast from the AppUtils2 context, inflates the
 * xyx_view_toast layout found by resource name and fills its text view with the message parsed as
 * HTML.
 */
package app.xyx.support;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.sdk.ui.nonwifi.AppUtils2;

/**
 * Toast管理类
 */
public class ToastManager {

    public static ToastManager instance;

    public CenteredToast toast;
    public Context context;

    public ToastManager() {
        this.context = AppUtils2.getContext();
    }

    public static ToastManager getInstance() {
        if (null == instance) {
            instance = new ToastManager();
        }
        return instance;
    }

    /**
     * 显示Toast
     *
     * @param msg      文本内容（HTML）
     * @param duration 时长
     */
    public void show(String msg, int duration) {
        // Cancelling first keeps rapid calls from queueing, so only the latest message stays on
        // screen.
        if (this.toast != null) {
            this.toast.cancel();
        }
        this.toast = new CenteredToast(context);
        this.toast.setDuration(duration);
        int layoutId = AppUtils2.getResourceId(context, "layout", "xyx_view_toast");
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(toast.context).inflate(layoutId, null, false);
        toast.setView(view);
        // The text is set only when the view inflated and the layout id resolves the same again;
        // the toast is shown either way.
        if (view != null && layoutId == AppUtils2.getResourceId(toast.context, "layout", "xyx_view_toast")) {
            ((TextView) view.findViewById(AppUtils2.getResourceId(toast.context, "id", "xyx_toast_text"))).setText(
                    Html.fromHtml(msg));
        }
        this.toast.show();
    }
}
