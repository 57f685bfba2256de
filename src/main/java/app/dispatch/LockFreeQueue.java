/*
 * Wraps a chain of lock-free task queue cores behind one atomically swapped reference to the
 * current core. Each operation works on the current core. When that core reports it is frozen, the
 * operation advances the reference to the core's successor and retries, so all threads converge on
 * the same live core.
 */
package app.dispatch;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.internal.LockFreeTaskQueueCore;

public class LockFreeQueue {
    private static final AtomicReferenceFieldUpdater updater = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur");
    private volatile Object _cur;

    public LockFreeQueue(boolean singleConsumer) {
        // Starts with a core of capacity 8, and the single-consumer flag passes straight through
        // to it.
        this._cur = new LockFreeTaskQueueCore(8, singleConsumer);
    }

    // 0 = added, 1 = current node is frozen (move on to the next one), 2 = queue closed
    public final boolean addLast(Object object) {
        while (true) {
            LockFreeTaskQueueCore cur = (LockFreeTaskQueueCore) updater.get(this);
            int result = cur.addLast(object);
            if (result == 0) {
                return true;
            }
            // A code other than 0, 1 or 2 retries on the same core, while 2 returns false.
            if (result != 1) {
                if (result != 2) {
                    continue;
                }
                return false;
            }
            // A failed compare-and-set means another thread already advanced the reference, so the
            // loop simply re-reads it.
            updater.compareAndSet((Object) this, (Object) cur, (Object) cur.next());
        }
    }

    public final void close() {
        LockFreeTaskQueueCore cur;
        while (!(cur = (LockFreeTaskQueueCore) updater.get(this)).close()) {
            updater.compareAndSet((Object) this, (Object) cur, (Object) cur.next());
        }
    }

    public final int size() {
        return ((LockFreeTaskQueueCore) updater.get((Object) this)).getSize();
    }

    public final Object removeFirstOrNull() {
        while (true) {
            LockFreeTaskQueueCore lockFreeNode = (LockFreeTaskQueueCore) updater.get(this);
            Object element = lockFreeNode.removeFirstOrNull();
            if (element != LockFreeTaskQueueCore.REMOVE_FROZEN) {
                return element;
            }
            updater.compareAndSet((Object) this, (Object) lockFreeNode, (Object) lockFreeNode.next());
        }
    }
}
