package app.gesture;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayUtils {

    /**
     * Converts an array into running indices that count how often the value has changed.
     *
     * <p>For instance, an input of `[0,0,3,3,4]` will produce the result `[0,0,1,1,2]`.
     * The first value is always the same as the corresponding value in the source array.
     * Each subsequent element holds the number of changes between neighbouring source values so far.
     */
    public static int[] toRunIndices(int[] source) {
        // The result has the same length as the input, so an empty input returns an empty array.
        int[] result = new int[source.length];
        if (source.length == 0) {
            return result;
        }
        result[0] = source[0]; // Safe because inside this block the array is not empty.
        // The change count starts at zero whatever source[0] is, so [5,5,6] gives [5,0,1].
        int offset = 0;
        for (int i = 1; i < source.length; i++) {
            if (source[i] != source[i -1]) {
                offset += 1;
            }
            result[i] = offset;
        }
        return result;
    }

    /**
     * Removes consecutive duplicates from an array of integers.
     */
    public static int[] removeConsecutiveDuplicates(int[] source) {
        List<Integer> values = new ArrayList<>();
        int previousValue = -1;
        for (int value: source) {
            if (values.isEmpty() || previousValue != value) {
                values.add(value);
            }
            previousValue = value;
        }
        // Only adjacent repeats collapse: [1,1,2,1] gives [1,2,1].
        int[] result = new int[values.size()];
        for (int i = 0; i < values.size(); i++) {
            result[i] = values.get(i);
        }
        return result;
    }
}
