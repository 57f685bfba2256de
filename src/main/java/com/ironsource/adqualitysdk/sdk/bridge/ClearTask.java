/*
 * Task that empties the registry's session map and then sets the field to null, the state the
 * other tasks check for before any lookup.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ClearTask extends BaseTask {
    private SessionRegistry registry;

    ClearTask(SessionRegistry sessionRegistry) {
        super();
        this.registry = sessionRegistry;
    }

    @Override
    public final void execute() {
        this.registry.sessions.clear();
        this.registry.sessions = null;
    }
}
