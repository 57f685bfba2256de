/*
 * Defines a function that is called with an interpreter, a string argument, an argument list and
 * an environment.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

public interface NativeFunction {

    Object invoke(Interpreter interpreter, String arg, List<Object> args, ScriptEnvironment environment);

}
