package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/**
 * The script side of a call into an {@link Invocable}: a bridge reports an event back through it by
 * callback name.
 */
public interface CallContext {

    /**
     * The callback is picked by its name; args are what it is called with.
     */
    void invokeCallback(String callbackName, List<Object> args);
}
