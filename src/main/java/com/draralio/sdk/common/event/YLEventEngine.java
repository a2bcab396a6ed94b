/*
 * Keeps a list of subscriber objects and, on post, finds their public methods annotated with
 * YLSubscribe by reflection, then calls each one whose single parameter type accepts the event.
 * Delivery happens on the posting thread, or is handed to the main looper when a MAIN method's
 * event is posted from another thread.
 */
package com.draralio.sdk.common.event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The SDK's event bus: post(event) calls the @YLSubscribe methods of registered objects whose argument takes it. */
public final class YLEventEngine {
    private static final YLEventEngine DEFAULT = new YLEventEngine();
    private final List<Object> subscribers = new ArrayList<>();

    public static YLEventEngine getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        // A second register of the same object is ignored.
        if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        List<Object> targets;
        synchronized (this) {
            // Delivery works on a copy, so subscribers may register or unregister while it runs,
            // and no lock is held while their methods run.
            targets = new ArrayList<>(subscribers);
        }
        for (final Object target : targets) {
            for (final Method m : target.getClass().getMethods()) {
                YLSubscribe sub = m.getAnnotation(YLSubscribe.class);
                // isInstance matches supertypes too, so a method taking Object receives every
                // event.
                if (sub == null || m.getParameterTypes().length != 1 || !m.getParameterTypes()[0].isInstance(event)) continue;
                Runnable call = () -> {
                    try {
                        m.invoke(target, event);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                };
                if (sub.threadMode() == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) new Handler(Looper.getMainLooper()).post(call);
                else call.run();
            }
        }
    }
}
