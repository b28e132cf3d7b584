package app.pricing

/**
 * Each short-term tariff component is carried as an ActionButton rather than a plain number.
 */
data class ShortTermRates(
    val minute: ActionButton,
    val distance: ActionButton,
    val hour: ActionButton,
    val day: ActionButton,
    val weekendDay: ActionButton,
    val freeReservationTime: ActionButton,
    val minPrice: ActionButton,
)
