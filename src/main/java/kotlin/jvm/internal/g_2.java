package kotlin.jvm.internal;

/**
 * Gives access to the ia.c_2 delegate behind a function.
 */
public interface g_2 {
    kotlin.Function getFunctionDelegate();
}
