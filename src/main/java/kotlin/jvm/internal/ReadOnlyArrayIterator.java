/*
 * Walks an object array front to back, one slot per next call, and refuses removal.
 */
package kotlin.jvm.internal;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class ReadOnlyArrayIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
    private final Object[] array;
    private int index;

    public ReadOnlyArrayIterator(Object[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        this.array = array;
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override // java.util.Iterator
    public Object next() {
        try {
            Object[] objArr = this.array;
            int i = this.index;
            this.index = i + 1;
            return objArr[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            // This undoes the advance so the cursor stays at the length. With a two-element array,
            // a third next moves index 2 to 3, fails, and puts it back to 2.
            this.index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override // java.util.Iterator
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
