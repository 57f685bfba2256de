package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The script engine's variable scope that a NativeFunction is called in (the engine is not in the tree).
 */
final class ScriptEnvironment {
}
