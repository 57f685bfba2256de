/*
 * Start and stop callbacks, with a shared LifecycleFactory reachable through the interface
 * constant factory. The factory's private constructor leaves its static instance as the only one.
 */
package concurrent.lifecycle;

import kotlin.jvm.functions.Function1;

public interface Lifecycle {

    LifecycleFactory factory = LifecycleFactory.instance;

    public abstract void onStart();

    public abstract void onStop();

    public static final class LifecycleFactory {

        static final LifecycleFactory instance = new LifecycleFactory();

        // Runnable と Function1 が両方ある場合のみ HandledLifecycle を生成する
        public final DefaultLifecycle create(Runnable onStart, Function1 handler) {
            if (onStart != null && handler != null) {
                return new HandledLifecycle(onStart, handler);
            }
            // If either argument is null, both are dropped and a DefaultLifecycle is built from
            // null, 1 and null instead.
            return new DefaultLifecycle(null, 1, null);
        }

        private LifecycleFactory() {}
    }
}
