/*
 * Pairs an untyped standard value with an untyped membership value.
 */
package app.pricing

data class RateItemHolder(
    val standard: Any?,
    val membership: Any?
)
