/*
 * Process-wide singleton list of visibility listeners. register skips null and duplicates, and
 * notifyVisibilityChanged passes the value to each listener in registration order. All three
 * methods lock the same instance.
 */
package com.cmcm.cmgame.common.view.cubeview;

import java.util.ArrayList;
import java.util.List;

/** Tells the cards of the feed when the feed is shown or hidden (View.VISIBLE / GONE ...). */
public final class CubeVisibilityManager {
    private static final CubeVisibilityManager INSTANCE = new CubeVisibilityManager();

    private final List<CubeVisibilityListener> listeners = new ArrayList<>();

    public interface CubeVisibilityListener {
        void onVisibilityChanged(int visibility);
    }

    private CubeVisibilityManager() {
    }

    public static CubeVisibilityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(CubeVisibilityListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(CubeVisibilityListener listener) {
        listeners.remove(listener);
    }

    public synchronized void notifyVisibilityChanged(int visibility) {
        // Iterating a copy lets a listener register or unregister during its callback; the lock is
        // reentrant on the same thread, so this neither deadlocks nor throws
        // ConcurrentModificationException.
        for (CubeVisibilityListener l : new ArrayList<>(listeners)) {
            l.onVisibilityChanged(visibility);
        }
    }
}
