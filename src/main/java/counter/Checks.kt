/*
 * Throws before an out-of-range index or sublist range is used.
 */
package counter

// Index checks for the immutable list views (cyvalia.CheckboxesState).
object Checks {

    fun checkElementIndex(index: Int, size: Int) {
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("index: $index, size: $size")
    }

    fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
        // toIndex may equal size as an exclusive end: with size 3, (1, 3) passes, (0, 4) throws
        // IndexOutOfBounds and (2, 1) IllegalArgument.
        if (fromIndex < 0 || toIndex > size) throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        if (fromIndex > toIndex) throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    }
}
