/*
 * Task, posted by SessionRegistry.removeListener, that finds a session by id when it runs and
 * unregisters a state listener from it.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.Map;

final class RemoveTask extends BaseTask {
    private SessionRegistry registry;
    private String sessionId;
    private Session.StateListener listener;

    RemoveTask(SessionRegistry sessionRegistry, String str, Session.StateListener listener) {
        super();
        this.registry = sessionRegistry;
        this.sessionId = str;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        // A null map, left by ClearTask, or an unknown id does nothing, so the listener stays on
        // any session that is no longer in the map.
        Map<String, Session> map = this.registry.sessions;
        Session session = null;
        if (map != null) {
            session = map.get(this.sessionId);
        }
        if (session != null) {
            session.removeListener(this.listener);
        }
    }
}
