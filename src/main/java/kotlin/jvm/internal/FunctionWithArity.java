/*
 * Marks a Kotlin function object that reports how many parameters it takes.
 */
package kotlin.jvm.internal;

public interface FunctionWithArity extends kotlin.Function {
    int getArity();
}
