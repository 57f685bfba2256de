/*
 * Task that looks up one session by id in a SessionRegistry and passes the stored callback to its
 * apply method; SessionRegistry.apply posts it to a main-looper Handler, so the lookup happens
 * when the task runs, not when it is requested.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.Map;

final class ApplyTask extends BaseTask {
    private SessionRegistry registry;
    private String sessionId;
    private Callback callback;
    private boolean force;

    ApplyTask(SessionRegistry sessionRegistry, String str, Callback callback, boolean z) {
        super();
        this.registry = sessionRegistry;
        this.sessionId = str;
        this.callback = callback;
        this.force = z;
    }

    @Override
    public final void execute() {
        // The map is null after a ClearTask has run, so a cleared registry or an unknown id makes
        // this task do nothing, with no error and no callback.
        Map<String, Session> map = this.registry.sessions;
        Session session = null;
        if (map != null) {
            session = map.get(this.sessionId);
        }
        if (session != null) {
            session.apply(this.callback);
        }
    }
}
