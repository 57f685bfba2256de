/*
 * Kotlin no-argument function type that adds a boolean isReady query.
 */
package concurrent.lifecycle;

import kotlin.jvm.functions.Function0;

public interface ReadyCheck extends Function0 {

    public abstract boolean isReady();
}
