/*
 * Daily price text, with a free-kilometre allowance that may be absent.
 */
package app.pricing

data class DayPrice(
    val price: String,
    val freeKm: Int?
)
