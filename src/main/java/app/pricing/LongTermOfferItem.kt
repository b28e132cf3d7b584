/*
 * One long-term offer: display strings, an optional discount and an id.
 */
package app.pricing

data class LongTermOfferItem(
    val title: String,
    val price: String,
    val discount: String?,
    val freeKm: String,
    val id: Long
)
