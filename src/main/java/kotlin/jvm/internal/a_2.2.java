/*
 * A read-only iterator that walks an array with the cursor m, from index 0 to the array's length.
 */
package kotlin.jvm.internal;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class a_2 implements Iterator {

    private int m;
    private final Object[] i;

    public a_2(Object[] array) {
        k_2.f(array, "array");
        this.i = array;
    }

    @Override
    public boolean hasNext() {
        return this.m < this.i.length;
    }

    @Override
    public Object next() {
        Object element;
        try {
            // m is incremented before the array access fails, so an index past the end bumps the
            // cursor too.
            element = i[m++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // This undoes that bump, so after a failed next the cursor stays at the length and
            // hasNext keeps returning false.
            --m;
            throw new NoSuchElementException(e.getMessage());
        }
        return element;
    }

    @Override
    public void remove() {
        // Removal is always refused, so the array is only ever read.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
