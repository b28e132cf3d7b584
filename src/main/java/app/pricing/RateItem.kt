package app.pricing

/**
 * Minute is the only case whose value cannot be null.
 */
sealed interface RateItem {
    data class Hour(val value: String?) : RateItem
    data class Minute(val value: String) : RateItem
    data class Distance(val value: String?) : RateItem
    data class MinPrice(val value: MinimumPrice?) : RateItem
    data class Day(val value: DayPrice?) : RateItem
    data class WeekendDay(val value: DayPrice?) : RateItem
    data class FreeReservation(val value: String?) : RateItem
}
