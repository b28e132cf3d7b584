/*
 * Builds new arrays one slot longer or shorter and leaves the input array unchanged. It also
 * slices hashes into five-bit parts.
 */
package app.collections;

import kotlin.collections.ArraysKt;

public abstract class ArrayOps {
    public static final Object[] insert(Object[] array, int index, Object element) {
        return insertCopy(array, index, element);
    }

    public static final Object[] remove(Object[] array, int index) {
        return removeCopy(array, index);
    }

    /**
     * Copies the part before index, shifts the rest one slot right, then fills the gap. [a,b,c]
     * with index 1 and x gives [a,x,b,c]. Index must be within 0..length.
     */
    private static final Object[] insertCopy(Object[] array, int index, Object element) {
        int n = array.length;
        Object[] result = new Object[n + 1];
        ArraysKt.copyInto(array, result, 0, 0, index);
        ArraysKt.copyInto(array, result, index + 1, index, n);
        result[index] = element;
        return result;
    }

    /**
     * Index must be within 0..length-1, and an empty array cannot be shrunk.
     */
    private static final Object[] removeCopy(Object[] array, int index) {
        int n = array.length;
        Object[] result = new Object[n - 1];
        ArraysKt.copyInto(array, result, 0, 0, index);
        ArraysKt.copyInto(array, result, index, index + 1, n);
        return result;
    }

    // Five-bit slice of the hash at the given shift.
    public static final int bitPartition(int hash, int shift) {
        return hash >> shift & 31;
    }
}
