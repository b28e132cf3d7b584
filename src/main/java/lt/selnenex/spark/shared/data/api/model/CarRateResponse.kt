/*
 * Groups one rate's pricing: the minute and distance parts and the reservation terms are required,
 * while the hour, day, weekend, minimum price and intercity fee may be null, so callers must check
 * them.
 */
package lt.selnenex.spark.shared.data.api.model

data class CarRateResponse(
    val id: Long,
    val discounted: Boolean,
    val minute: CarRateElementPriceDoubleResponse,
    val distance: CarRateDistanceResponse,
    val hour: CarRateElementPriceDoubleResponse?,
    val day: CarRateElementPriceDoubleResponse?,
    val weekend: CarRateElementPriceDoubleResponse?,
    val reservationMinute: Double,
    val freeReservationMinutes: CarRateFreeReservationMinutesResponse,
    val minimumPrice: CarRateMinimumPriceResponse?,
    val intercityFee: Double?,
)
