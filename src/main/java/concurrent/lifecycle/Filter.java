/*
 * Kotlin one-argument function type that also offers a boolean acceptance test.
 */
package concurrent.lifecycle;

import kotlin.jvm.functions.Function1;

public interface Filter extends Function1 {

    public abstract boolean accepts(Object obj);
}
