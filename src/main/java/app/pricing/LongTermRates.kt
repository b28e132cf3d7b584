/*
 * Long-term rate strings; both finish fees may be null.
 */
package app.pricing

data class LongTermRates(
    val distance: String,
    val firstReservation: String,
    val extraReservation: String,
    val paidZoneFinish: String?,
    val interCityFinish: String?
)
