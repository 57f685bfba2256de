/*
 * Defines a single entry point that takes a function name, a parameter list and a context.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

public interface Invocable {
    Object call(String functionName, List<Object> params, CallContext callback);
}
