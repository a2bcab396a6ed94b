package com.cmcm.cmgame.utils;

/** Makes its instance on the first {@link #get()} (once, across threads) and hands out that one after. */
public abstract class SingletonFactory<T> {
    private volatile T instance;

    protected abstract T create();

    public final T get() {
        // The volatile field is read once into a local, so the common path costs a single volatile
        // read.
        T value = instance;
        if (value == null) {
            synchronized (this) {
                // Checked again under the lock, since another thread may have made the instance
                // meanwhile.
                value = instance;
                if (value == null) {
                    // If create throws, nothing is stored and the next get tries again.
                    value = create();
                    instance = value;
                }
            }
        }
        return value;
    }
}
