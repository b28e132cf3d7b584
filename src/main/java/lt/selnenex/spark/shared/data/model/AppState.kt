/*
 * Holds an immutable snapshot of app state: optional hash strings for each cached dataset, plus an
 * optional reservation and lease, each with its car, subtotal and optional membership limits.
 */
package lt.selnenex.spark.shared.data.model

import app.util.formatWholeNumber

// Cached data hashes together with the active reservation or lease
data class AppState(
    val carsHash: String? = null,
    val modelsHash: String? = null,
    val ratesHash: String? = null,
    val parkingHash: String? = null,
    val stationsHash: String? = null,
    val longTermTripHash: String? = null,
    val reservation: Reservation? = null,
    val lease: Lease? = null,
    val leaseOrReservationStarted: Boolean = false
) {
    data class Lease(
        val timeElapsed: Int,
        val timeElapsedCalculated: Int = 0,
        val subtotal: Double,
        val car: Car,
        val previousDriverRating: Double,
        val longTermTrip: LeaseLongTermTrip? = null,
        val maasLimits: MembershipLimits? = null
    ) {
        /**
         * Built again on every read: the formatWholeNumber output, then a space, then the currency
         * symbol from the car's model rate.
         */
        val subtotalFormatted: String
            get() = "${formatWholeNumber(subtotal)} ${car.model.rate.currencySymbol}"
    }

    /**
     * Time fields here are Long, while Lease and Reservation hold their times as Int.
     */
    data class LeaseLongTermTrip(
        val name: String,
        val freeKm: Int,
        val timeRemaining: Long,
        val timeRemainingCalculated: Long = 0,
        val tripStarted: Long,
        val expires: Long
    )

    data class Reservation(
        val timeRemaining: Int,
        val subtotal: Double,
        val car: Car,
        val agreementUrl: String,
        val longTermTrip: ReservationLongTermTrip? = null,
        val timeRemainingCalculated: Int = 0,
        val maasLimits: MembershipLimits? = null,
        val fee: Double
    ) {
        /**
         * Uses the same format as Lease.subtotalFormatted and leaves fee out of the text.
         */
        val subtotalFormatted: String
            get() = "${formatWholeNumber(subtotal)} ${car.model.rate.currencySymbol}"
    }

    data class ReservationLongTermTrip(
        val name: String,
        val freeKm: Int
    )

    companion object{
        /**
         * Shared default in which every field is null or false; copy() derives changed states from
         * it without altering it.
         */
        val empty = AppState()
    }
}
