/*
 * Holds a value together with the thread that created it, and hands the value back only on that
 * same thread.
 */
package concurrent.lifecycle;

class ThreadBoundValue {
    private final Object value;

    private final Thread ownerThread;

    ThreadBoundValue(Object value) {
        this.value = value;
        this.ownerThread = Thread.currentThread();
    }

    public boolean isCurrentThread() {
        return ownerThread == Thread.currentThread();
    }

    public Object getValue() {
        // Compares thread identity, so a call from any other thread gets IllegalStateException.
        if (isCurrentThread()) {
            return value;
        }
        throw new IllegalStateException("No value in this thread (hasValue should be checked before)");
    }
}
