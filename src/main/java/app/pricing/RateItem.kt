/*
 * Closed set of rate rows. Each variant wraps one value; all except `MinuteItem` allow null.
 */
package app.pricing

sealed interface RateItem {
    data class HourItem(val value: String?) : RateItem
    data class MinuteItem(val value: String) : RateItem
    data class DistanceItem(val value: String?) : RateItem
    data class MinPriceItem(val value: MinimumPrice?) : RateItem
    data class DayItem(val value: DayPrice?) : RateItem
    data class WeekendDayItem(val value: DayPrice?) : RateItem
    data class FreeReservationItem(val value: String?) : RateItem
}
