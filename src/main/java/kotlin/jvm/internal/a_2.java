package kotlin.jvm.internal;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Read-only iterator over the given array. The array is not copied, so later writes to it show
 * through.
 */
final class a_2 implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
    private final Object[] n;
    private int t;

    public a_2(Object[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        this.n = array;
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        return this.t < this.n.length;
    }

    @Override // java.util.Iterator
    public Object next() {
        try {
            Object[] objArr = this.n;
            // The index advances before the access. Past the end it is stepped back, so hasNext
            // stays false and NoSuchElementException is thrown.
            int i = this.t;
            this.t = i + 1;
            return objArr[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            this.t--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override // java.util.Iterator
    public void remove() {
        // Removal is always refused.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
