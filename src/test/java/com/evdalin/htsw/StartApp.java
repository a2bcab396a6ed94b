/*
 * Drives the app as a user would. start resolves the launcher activity, or the one named by
 * -Dstart, and builds it with show. It then walks the -Dtaps list, looking for each id among the
 * views actually on screen, in a showing dialog first, clicking it and following whatever activity
 * the click started. print lays the window out at 360 by 640, prints every visible text, and draws
 * the window into target/screen-STEP.png, with any showing dialog centred over a dim layer. settle
 * and print also serve the other examples as shared helpers.
 */
package com.evdalin.htsw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start command (README): opens the manifest's launcher activity as a user would, prints the
 * texts on screen and saves target/screen-N.png (-Dstart=NAME opens that activity instead), then taps the views named in -Dtaps=id1,id2,...
 * in turn (id[n]: the n-th row of the list with that id), following the screens they open.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // found.get(0) is evaluated even when -Dstart is given, so the manifest must declare a
        // launcher activity or this throws.
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        // -Dstart=<activity of the manifest> opens that screen instead, as the host starts it
        launcher.setClassName(context, System.getProperty("start", found.get(0).activityInfo.name));
        Activity activity = show(launcher, 0);
        String taps = System.getProperty("taps", "");
        int step = 0;
        // An empty -Dtaps splits into one empty name, which is skipped, so only the first screen
        // is printed.
        for (String name : taps.split(",")) {
            if (name.trim().isEmpty()) continue;
            // Splitting on the brackets turns list[2] into list and 2, and a plain id into a
            // single part.
            String[] parts = name.trim().split("[\\[\\]]");
            // An unknown name yields 0, which matches no view that has an id of its own, so that
            // tap ends up reported as not on screen.
            int id = context.getResources().getIdentifier(parts[0], "id", context.getPackageName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A showing dialog lies over the activity, so its views are searched first, and the
            // activity only when the dialog lacks the id.
            View view = dialog != null && dialog.isShowing() ? visible(dialog.getWindow().getDecorView(), id) : null;
            if (view == null) view = visible(activity.getWindow().getDecorView(), id);
            System.out.println("== tap " + name + (view == null ? ": not on screen" : ""));
            // The walk stops at the first view not found, and the taps after it are not tried.
            if (view == null) break;
            // The index picks a direct child of the found view, which must be a ViewGroup; for a
            // RecyclerView that is the n-th child laid out, not the n-th adapter position.
            if (parts.length > 1) view = ((ViewGroup) view).getChildAt(Integer.parseInt(parts[1]));
            view.performClick();
            settle();
            // The started intent may be recorded on the activity or on the application, depending
            // on which context started it, so both are checked.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            step++;
            // An intent with no component can't be built here, so the current screen is printed as
            // the step's result.
            if (next != null && next.getComponent() == null) {
                System.out.println("== opens outside the app: " + next);
                print(activity, step);
            } else if (next != null && !next.getComponent().getPackageName().equals(context.getPackageName())) {
                System.out.println("== opens outside the app: " + next.getComponent().getClassName());
                print(activity, step);
            } else if (next != null) {
                // From here on, later taps search the new activity.
                activity = show(next, step);
            } else {
                print(activity, step);
            }
        }
    }

    /**
     * Class.forName needs the component, so only explicit intents can be passed; step is an Object
     * so callers can label screens with strings.
     */
    static Activity show(Intent intent, Object step) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        print(activity, step);
        return activity;
    }

    /** Lets the screen's requests reach the stand-in servers and their answers arrive. */
    static void settle() throws InterruptedException {
        // Forty rounds sleep about 2 s in total, letting other threads answer, and move the main
        // looper's clock 4 s, so delayed posts run too.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static void print(Activity activity, Object step) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measured and laid out by hand at 360 by 640, so the view tree matches the bitmap drawn
        // below.
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 640);
        System.out.println("== screen " + step + ": " + activity.getClass().getName());
        texts(root);
        Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            System.out.println("== dialog");
            texts(top);
            // 0x99000000 dims the screen with translucent black; a 300 px wide dialog is then
            // drawn at x (360 - 300) / 2 = 30, and one wider than the screen is pinned at 0.
            canvas.drawColor(0x99000000);
            canvas.translate(Math.max(0, (360 - top.getWidth()) / 2f), Math.max(0, (640 - top.getHeight()) / 2f));
            top.draw(canvas);
        }
        // A relative path, so it lands in the working directory's target folder; a repeated step
        // label overwrites the earlier picture.
        File file = new File("target/screen-" + step + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + file.getAbsolutePath());
    }

    private static boolean onScreen(View view) {
        // isShown requires this view and all its ancestors to be visible; getGlobalVisibleRect is
        // false when none of the view lies in the visible area, such as a row scrolled away.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private static void texts(View view) {
        // A hidden group ends the walk, so none of its children are printed.
        if (!onScreen(view)) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * Depth-first and in child order, returning the first match; hidden subtrees are never
     * searched.
     */
    private static View visible(View view, int id) {
        if (!onScreen(view)) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = visible(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
