package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * The bridge that PresageInfo hands out for Presage (Ogury): no handlers of its own besides BridgeBase's shared ones,
 * no classes to resolve by name, and no SDK version to read.
 */
final class PresageBridge extends BridgeBase {

    PresageBridge(String tag) {
        super(tag);
    }

    @Override
    final Map createHandlerMap() {
        // Empty map: only BridgeBase's shared handlers apply to this bridge.
        return new HashMap<String, BridgeBase.CallHandler>();
    }

    @Override
    final Class findClassFallback(String className) {
        // null: no class is ever found through this fallback.
        return null;
    }

    @Override
    final String computeId() {
        // null: there is no SDK version id.
        return null;
    }
}
