package com.cmcm.cmgame.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide list of change listeners, created lazily through the holder class; notifyListeners
 * calls onChanged on each registered listener in order of registration. All three methods lock the
 * instance, so listeners run while that lock is held.
 */
public class CallbackRegistry {

    private List<Listener> listeners = new ArrayList<>();

    public interface Listener {
        void onChanged();
    }

    public static CallbackRegistry getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final CallbackRegistry INSTANCE = new CallbackRegistry();
    }

    private CallbackRegistry() {
    }

    public synchronized void addListener(Listener listener) {
        // Null and already-registered listeners are ignored, so each listener is called once per
        // notify.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(Listener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public synchronized void notifyListeners() {
        for (Listener listener : listeners) {
            if (listener == null) {
                continue;
            }
            listener.onChanged();
        }
    }
}
