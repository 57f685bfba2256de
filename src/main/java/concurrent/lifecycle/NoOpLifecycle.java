/*
 * Singleton Lifecycle whose start and stop callbacks do nothing; the private constructor means
 * callers use the shared instance.
 */
package concurrent.lifecycle;

public final class NoOpLifecycle implements Lifecycle {

    public static final NoOpLifecycle instance = new NoOpLifecycle();

    @Override
    public void onStart() {}

    @Override
    public void onStop() {}

    private NoOpLifecycle() {}
}
