package kotlin.jvm.internal;

/**
 * A function type that also reports how many parameters it takes.
 */
public interface h_2 extends ia.c_2 {
    int getArity();
}
