package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Whether the SDK's features are on. Nothing in the tree turns them off (the remote settings would).
 */
final class FeatureFlags {
    private static FeatureFlags instance;

    /**
     * Always true: nothing here changes it.
     */
    private final boolean enabled = true;

    /**
     * Created on first use under the class lock, so all callers share one instance.
     */
    static synchronized FeatureFlags getInstance() {
        if (instance == null) {
            instance = new FeatureFlags();
        }
        return instance;
    }

    synchronized boolean isEnabled() {
        return enabled;
    }
}
