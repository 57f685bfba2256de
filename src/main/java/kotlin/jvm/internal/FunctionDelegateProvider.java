package kotlin.jvm.internal;

/**
 * Gives access to the delegate behind a function.
 */
public interface FunctionDelegateProvider {
    /**
     * May return any kotlin.Function, of whatever arity; the type fixes none.
     */
    kotlin.Function getFunctionDelegate();
}
