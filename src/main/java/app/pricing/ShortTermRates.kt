package app.pricing

/**
 * Each short-term tariff component is carried as a RateItemHolder: its standard and membership rate items.
 */
data class ShortTermRates(
    val minute: RateItemHolder,
    val distance: RateItemHolder,
    val hour: RateItemHolder,
    val day: RateItemHolder,
    val weekendDay: RateItemHolder,
    val freeReservationTime: RateItemHolder,
    val minPrice: RateItemHolder,
)
