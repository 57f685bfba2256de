/*
 * Holds sessions keyed by id. Apply, listener and clear requests are posted as tasks to a Handler
 * on the main looper and run there later, while getSessionValue, addSession and isIdle act at once
 * on the calling thread.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SessionRegistry {

    /**
     * Package-visible so the tasks can read and clear it; ClearTask sets it to null, and
     * getSessionValue and the tasks check for that.
     */
    Map<String, Session> sessions;
    private final Handler handler;

    public SessionRegistry() {
        this.sessions = new HashMap<>();
        this.handler = new Handler(Looper.getMainLooper());
    }

    final String getSessionValue(String sessionId) {
        Map<String, Session> map = this.sessions;
        Session session = map != null ? map.get(sessionId) : null;
        if (session == null) {
            return null;
        }
        return session.getValue();
    }

    final void addSession(String sessionId) {
        // A duplicate id replaces the existing Session with a new one.
        this.sessions.put(sessionId, new Session(sessionId));
    }

    public final synchronized boolean isIdle() {
        // Iterates over a copy of the values and returns false at the first busy session; an empty
        // map gives true.
        for (Session session : new ArrayList<Session>(this.sessions.values())) {
            if (session.isBusy()) {
                return false;
            }
        }
        return true;
    }

    final void apply(String sessionId, Callback callback, boolean force) {
        // The lookup happens only when the task runs, so a session added or cleared between
        // posting and running changes the outcome.
        this.handler.post(new ApplyTask(this, sessionId, callback, force));
    }

    final void addListener(String sessionId, Session.StateListener listener) {
        this.handler.post(new ListenerTask(this, sessionId, listener));
    }

    final void removeListener(String sessionId, Session.StateListener listener) {
        this.handler.post(new RemoveTask(this, sessionId, listener));
    }

    final void clear() {
        this.handler.post(new ClearTask(this));
    }
}
