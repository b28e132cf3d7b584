/*
 * Turns a finished lease or a past reservation into an ordered list of ride-summary rows for
 * display. Both builders use the same order: an optional discount row, then duration and distance
 * rows that are always present, then optional reservation, extra and intercity fee rows. An
 * optional row appears only when its amount is strictly positive, and money is shown as a whole
 * number followed by a currency symbol. All text comes through the injected ResourceProvider, and
 * both builders share formatDuration.
 */
package rideinfo

import lt.selnenex.spark.R
import lt.selnenex.spark.shared.data.model.LeaseEnded
import lt.selnenex.spark.shared.data.model.PastReservation
import app.util.ResourceProvider
import app.util.formatWholeNumber

class RideInfoMapper(
    private val resourceProvider: ResourceProvider,
) {
    /**
     * Splits a count of seconds into whole hours and leftover minutes, and drops any leftover
     * seconds. For example, 3725 gives hours 1 and minutes 2 and is formatted with both symbols,
     * while 59 gives only the minutes string for 0.
     */
    private fun formatDuration(seconds: Int): String {
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        return if (hours == 0) {
            resourceProvider.getFormattedString(R.string.minutes_symbol, minutes)
        } else {
            "${resourceProvider.getFormattedString(R.string.hours_symbol, hours)} ${resourceProvider.getFormattedString(R.string.minutes_symbol, minutes)}"
        }
    }

    fun buildLeaseEndedItems(leaseEnded: LeaseEnded): List<RideInfoViewItem> {
        val items = mutableListOf<RideInfoViewItem>()
        // A car model without a rate gives an empty currency, so money values then end with a bare
        // space.
        val currency = leaseEnded.car.model.rate?.currencySymbol ?: ""

        // Discount
        if (leaseEnded.discount > 0.0) {
            // Discount is the only row with a minus sign and a non-default value color.
            val value = "-${leaseEnded.discount.formatWholeNumber()} $currency"
            items += RideInfoViewItem(
                R.string.discount_symbol,
                value,
                R.color.neutral_fifteen,
            )
        }

        // Duration
        val durationValue = formatDuration((leaseEnded.to - leaseEnded.leaseFrom).toInt())
        // The difference between to and leaseFrom is converted to Int and passed to formatDuration
        // as seconds.
        items += RideInfoViewItem(R.string.duration_symbol, durationValue)

        // Distance
        items +=
            RideInfoViewItem(
                R.string.distance_symbol,
                resourceProvider.getFormattedString(R.string.distance_value, leaseEnded.distance.toString()),
            )

        // Reservation fee
        if (leaseEnded.reservationFee > 0.0) {
            val value = "${leaseEnded.reservationFee.formatWholeNumber()} $currency"
            items += RideInfoViewItem(R.string.reservation_fee_symbol, value)
        }

        // Extra fee (zone)
        if (leaseEnded.extraFeeZone > 0.0) {
            val value = "${leaseEnded.extraFeeZone.formatWholeNumber()} $currency"
            items += RideInfoViewItem(R.string.extra_fee_symbol, value)
        }

        // Intercity fee
        if (leaseEnded.intercityFee > 0.0) {
            val value = "${leaseEnded.intercityFee.formatWholeNumber()} $currency"
            items += RideInfoViewItem(R.string.intercity_fee_symbol, value)
        }

        return items
    }

    fun buildPastReservationItems(pastReservation: PastReservation): List<RideInfoViewItem> {
        val items = mutableListOf<RideInfoViewItem>()
        val currency = pastReservation.getCurrencySymbol()

        // Same rule as the lease builder: a zero or negative amount leaves the row out.
        if ((pastReservation.discount) > 0.0) {
            val value = "-${pastReservation.discount.formatWholeNumber()} $currency"
            items +=
                RideInfoViewItem(
                    R.string.discount_symbol,
                    value,
                    R.color.neutral_fifteen,
                )
        }

        val durationMs = pastReservation.to - pastReservation.leaseFrom
        val durationValue = formatDuration((durationMs).toInt())
        items += RideInfoViewItem(R.string.duration_symbol, durationValue)

        // Distance comes from mileage here and is passed to distance_value as a string.
        items +=
            RideInfoViewItem(
                R.string.distance_symbol,
                resourceProvider.getFormattedString(R.string.distance_value, pastReservation.mileage.toString()),
            )

        if ((pastReservation.reservationFee) > 0.0) {
            val value = "${pastReservation.reservationFee.formatWholeNumber()} $currency"
            items += RideInfoViewItem(R.string.reservation_fee_symbol, value)
        }

        if ((pastReservation.extraFee) > 0.0) {
            val value = "${pastReservation.extraFee.formatWholeNumber()} $currency"
            items += RideInfoViewItem(R.string.extra_fee_symbol, value)
        }

        if ((pastReservation.intercityFee) > 0.0) {
            val value = "${pastReservation.intercityFee.formatWholeNumber()} $currency"
            items += RideInfoViewItem(R.string.intercity_fee_symbol, value)
        }

        return items
    }
}
