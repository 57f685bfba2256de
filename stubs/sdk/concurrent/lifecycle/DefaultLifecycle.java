package concurrent.lifecycle;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Stand-in for kotlin-reflect's default simple lock under the copy's name: onStart takes the lock, onStop
 * releases it. The three-argument constructor is Kotlin's default-argument form: bit 1 of mask means "no lock
 * given", and a new ReentrantLock is used.
 */
public class DefaultLifecycle implements Lifecycle {
    protected final Lock lock;

    public DefaultLifecycle(Lock lock) {
        this.lock = lock;
    }

    public DefaultLifecycle(Lock lock, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new ReentrantLock() : lock);
    }

    @Override
    public void onStart() {
        lock.lock();
    }

    @Override
    public void onStop() {
        lock.unlock();
    }
}
