package kotlin.jvm.internal;

/**
 * A function type that also reports how many parameters it takes.
 */
public interface h_2 extends kotlin.Function {
    int getArity();
}
