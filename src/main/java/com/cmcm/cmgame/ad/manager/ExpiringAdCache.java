/*
 * Holds up to three ad objects in insertion order, each with the time it was added, and drops any
 * item at least 35 minutes old whenever peek runs. Timestamps are keyed by each item's hashCode,
 * so add, remove and eviction must be given the same objects. Every public method locks on the
 * instance, so callers on different threads see one consistent list.
 */
package com.cmcm.cmgame.ad.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * 定时缓存列表，保证内存中缓存的广告在过期之后被释放
 */
public class ExpiringAdCache<T> {

    /**
     * 缓存中的广告35分钟后过期
     */
    private static final long EXPIRE_MILLIS = TimeUnit.MINUTES.toMillis(35);

    private List<T> items = new ArrayList<>();

    /**
     * Keyed by hashCode rather than by item, so two distinct items with equal hash codes share one
     * entry, and the later add overwrites the earlier time.
     */
    private Map<Integer, Long> timestamps = new HashMap<>();

    public synchronized void remove(T s) {
        if (s == null) {
            return;
        }

        items.remove(s);
        timestamps.remove(s.hashCode());
    }

    public synchronized void add(T s) {
        if (s == null) {
            return;
        }
        // Items are accepted only while fewer than three are held: at size 2 the item is added,
        // making 3, and at size 3 the new item is dropped without notice.
        if (items.size() > 2) {
            // 缓存已满，不再加入
        } else {
            items.add(s);
            timestamps.put(s.hashCode(), System.currentTimeMillis());
        }
    }

    public synchronized T peek() {
        evictExpired();
        if (items.size() > 0) {
            return items.get(0);
        }

        return null;
    }

    private void evictExpired() {
        if (items == null || items.size() == 0) {
            return;
        }

        // Expired items are gathered first and removed after the loop, because removing from items
        // while iterating it would throw ConcurrentModificationException.
        List<T> expired = new ArrayList<>();
        for (T s : items) {
            Long timestamp = timestamps.get(s.hashCode());
            // An item with no timestamp is never evicted; one aged 2,100,000 ms or more (35 ×
            // 60,000) is.
            if (timestamp != null && (System.currentTimeMillis() - timestamp) >= EXPIRE_MILLIS) {
                expired.add(s);
            }
        }

        // remove is synchronized, so this reuses the lock that peek already holds.
        for (T s : expired) {
            //清除过期
            remove(s);
        }
    }
}
