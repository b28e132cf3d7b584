/*
 * Keeps a mutable running total; add shifts it by a signed amount.
 */
package counter

data class DeltaCounter(

    var count: Int = 0

) {
    fun add(i: Int) {
        count += i
    }
}
