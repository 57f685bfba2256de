/*
 * Holds a session's value, which changes only through apply. The callback gets the current value,
 * its result replaces it, and busy is true while it runs. Listeners are copied under the lock and
 * told afterwards, so one may add or remove listeners while it is being told.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * One session of the SessionRegistry: its id and value. The value changes through apply, busy while
 * the change runs; listeners are told of each change.
 */
final class Session {

    interface StateListener {
        void onStateChanged(Session session);
    }

    private final String id;
    private final List<StateListener> listeners = new ArrayList<>();
    private String value;
    private boolean busy;

    Session(String id) {
        this.id = id;
    }

    synchronized String getValue() {
        return value;
    }

    synchronized boolean isBusy() {
        return busy;
    }

    /**
     * The lock is not held while the callback runs, only around reading and writing the fields.
     */
    void apply(Callback callback) {
        String current;
        synchronized (this) {
            busy = true;
            current = value;
        }
        try {
            String changed = callback.apply(current);
            synchronized (this) {
                value = changed;
            }
        } finally {
            synchronized (this) {
                busy = false;
            }
        }
        for (StateListener listener : copyListeners()) {
            listener.onStateChanged(this);
        }
    }

    synchronized void addListener(StateListener listener) {
        listeners.add(listener);
    }

    synchronized void removeListener(StateListener listener) {
        listeners.remove(listener);
    }

    private synchronized List<StateListener> copyListeners() {
        return new ArrayList<>(listeners);
    }
}
