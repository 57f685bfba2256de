/*
 * Kotlin one-argument function type that adds no methods of its own.
 */
package concurrent.lifecycle;

import kotlin.jvm.functions.Function1;

public interface ResultMapper extends Function1 {}
