/*
 * Tagged rate options. Each subclass passes its `value` to the private `rawValue`, so both hold
 * the same string.
 */
package app.pricing

sealed class RateOption(private val rawValue: String) {
    abstract val value: String

    data class InterCityFinish(override val value: String) : RateOption(value)
    data class PaidZoneFinish(override val value: String) : RateOption(value)
    data class Reservation(override val value: String) : RateOption(value)
}
