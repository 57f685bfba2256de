package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SessionRegistry {

    Map<String, Session> sessions;

    public SessionRegistry() {
        this.sessions = new HashMap<>();
        new Handler(Looper.getMainLooper());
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
        this.sessions.put(sessionId, new Session(sessionId));
    }

    public final synchronized boolean isIdle() {
        for (Session session : new ArrayList<Session>(this.sessions.values())) {
            if (session.isBusy()) {
                return false;
            }
        }
        return true;
    }
}
