/*
 * Links a screen to a model that is created by reflection from the second type argument. The
 * screen is held weakly, and every model is told which presenter owns it. UI work goes through
 * doUITask, which runs on the main thread and only while the screen object is still reachable.
 */
package com.draralio.sdk.common.ui.mvp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.draralio.sdk.common.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Joins a screen (a fragment or an activity) and its model; the model is made from the type argument M. */
public class YLPresenter<UI, M extends YLModel> {
    /**
     * A weak reference, so the presenter does not keep a destroyed fragment or activity in memory.
     */
    protected WeakReference<UI> ui;
    protected M model;
    private final Handler main = new Handler(Looper.getMainLooper());

    public void attach(UI view) {
        ui = new WeakReference<>(view);
        // Each attach makes a new model, so attaching again replaces any earlier one.
        model = createModel();
        model.setPresenter(this);
    }

    @SuppressWarnings("unchecked")
    protected M createModel() {
        Type type = getClass().getGenericSuperclass();
        try {
            // Index 1 is M; the subclass must directly extend YLPresenter with both arguments
            // given, and M must be a concrete class with a no-argument constructor.
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[1];
            return ((Class<M>) arg).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("no model for " + getClass().getName(), e);
        }
    }

    protected void initIntentData() {
    }

    protected void initData() {
    }

    /** Runs the task on the main thread while the screen is there. */
    protected void doUITask(final Runnable task) {
        Runnable guarded = () -> {
            // Checked when the task actually runs, so a screen collected between posting and
            // running is skipped.
            if (ui != null && ui.get() != null) task.run();
        };
        // On the main thread the task runs at once and synchronously; from other threads it is
        // queued.
        if (Looper.myLooper() == Looper.getMainLooper()) guarded.run();
        else main.post(guarded);
    }

    public void showToast(final String msg) {
        doUITask(() -> ToastUtil.show(getActivity(), msg));
    }

    public FragmentActivity getActivity() {
        Object view = ui == null ? null : ui.get();
        // A fragment that is not attached returns a null activity, and ToastUtil then shows
        // nothing.
        if (view instanceof Fragment) return ((Fragment) view).getActivity();
        return view instanceof FragmentActivity ? (FragmentActivity) view : null;
    }
}
