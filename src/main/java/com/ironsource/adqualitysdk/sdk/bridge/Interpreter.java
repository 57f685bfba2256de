package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The SDK's script engine, which calls NativeFunctions and the bridges' handlers by their names. Its scripts
 * and those names are hidden and not in the tree, so only its type is here.
 */
final class Interpreter {
}
