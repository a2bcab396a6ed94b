package com.evdalin.htsw.activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Helpers of the activity tests: rows, toasts, the click guard's interval and the stand-in's records. */
final class Ui {
    private Ui() {
    }

    /** Lays the list out and taps the row at the position. */
    static void clickRow(RecyclerView list, int position) {
        // Rows exist as children only after measure and layout. The height is 20000 pixels so that
        // the tapped rows are laid out and findViewHolderForAdapterPosition finds them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs what the click posted to the main looper before callers check for a started screen
        // or a toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int rows(RecyclerView list) {
        // Returns 0 while no adapter is set, so callers can poll before the list is filled.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the latest toast, or "" when none was shown. */
    static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        // A toast built with a custom view has no text of its own. Its text is then taken from the
        // first TextView inside that view.
        if (text == null && ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null) {
            text = String.valueOf(findText(ShadowToast.getLatestToast().getView()));
        }
        return text == null ? "" : text;
    }

    private static CharSequence findText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CharSequence found = findText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets the time of a click guard (OnClickEvent) pass. */
    static void later() {
        // Advances the main looper's clock by three seconds. No real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Runs the main looper for a second, for answers that change nothing on screen. */
    static void settle() throws InterruptedException {
        // Real sleeps give work off the main thread time to post its answer. 50 rounds of 20 ms
        // make up the second.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static JSONObject record(String list, String memberId) {
        return standin.StandIn.find(list, "member_id", memberId);
    }
}
