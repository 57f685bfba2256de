/*
 * Kotlin no-argument function type that adds no methods of its own.
 */
package concurrent.lifecycle;

import kotlin.jvm.functions.Function0;

public interface ValueProvider extends Function0 {}
