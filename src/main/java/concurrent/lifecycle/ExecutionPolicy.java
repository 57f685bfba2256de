/*
 * Defines a policy for running Kotlin function callbacks. The run variants return a ReadyCheck, or
 * a plain Object in the case of runSafely, and the factory methods wrap a function as a
 * ValueProvider, Filter or ResultMapper. It also hands out a Buffer and a Synchronizer.
 */
package concurrent.lifecycle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface ExecutionPolicy {

    public abstract ReadyCheck runWithDefault(Function0 onStart, Object handler);

    public abstract ReadyCheck runOnce(Function0 handler);

    public abstract ReadyCheck runWithRecovery(Function0 onFailure, Function1 handler, Function1 onRecovery);

    public abstract Object runSafely(Function0 handler);

    public abstract ValueProvider createProvider(Function0 handler);

    public abstract Filter createFilter(Function1 handler);

    public abstract ResultMapper createMapper(Function1 handler);

    public abstract Buffer getBuffer();

    public abstract Synchronizer getSynchronizer();
}
