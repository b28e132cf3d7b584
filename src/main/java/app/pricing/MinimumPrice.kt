/*
 * Minimum charge text paired with its covered minute count.
 */
package app.pricing

data class MinimumPrice(
    val price: String,
    val minutesNumber: Int
)
