package app.arrays

/** Rows become columns: the result's row j holds element j of every row. */
fun Array<FloatArray>.transposed(): Array<FloatArray> =
    if (isEmpty()) this else Array(this[0].size) { column -> FloatArray(size) { row -> this[row][column] } }

/** The indices of the values that pass [predicate], in order. */
fun FloatArray.indicesMatching(predicate: (Float) -> Boolean): IntArray =
    indices.filter { predicate(this[it]) }.toIntArray()

/** The values at [indices], in their order. */
fun FloatArray.valuesAt(indices: IntArray): FloatArray = FloatArray(indices.size) { this[indices[it]] }
