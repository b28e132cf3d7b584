/*
 * Models an app-state reply: six optional hash strings plus an optional reservation and an
 * optional lease, each nesting a car and optional membership limits.
 */
package lt.selnenex.spark.shared.data.api.model

data class AppStateResponse(
    val carsHash: String? = null,
    val modelsHash: String? = null,
    val ratesHash: String? = null,
    val parkingHash: String? = null,
    val stationsHash: String? = null,
    val longTermTripHash: String? = null,
    val reservation: ReservationResponse? = null,
    val lease: LeaseResponse? = null
) {
    companion object {
        /**
         * Every field takes its null default, so empty holds no hashes, no reservation and no
         * lease; data-class equality lets a reply be compared against it.
         */
        val empty = AppStateResponse()
    }

    data class ReservationResponse(
        val timeRemaining: Int,
        val subtotal: Double,
        val car: CarResponse,
        val agreementUrl: String? = null,
        val longTermTrip: ReservationLongTermTripResponse? = null,
        val maasLimits: MembershipLimitsResponse? = null,
        val fee: Double? = null
    )

    /**
     * All six fields are nullable but have no defaults, so each constructor call must pass every
     * one, even when it is null.
     */
    data class MembershipLimitsResponse(
        val freeKmRemaining: Int?,
        val freeKmTotal: Int?,
        val freeMinRemaining: Int?,
        val freeMinTotal: Int?,
        val limitsExceeded: Boolean?,
        val a1LimitsExceeded: Boolean?
    )

    data class LeaseResponse(
        val timeElapsed: Int,
        val subtotal: Double,
        val car: CarResponse,
        val previousDriverRating: Double,
        val longTermTrip: LeaseLongTermTripResponse? = null,
        val maasLimits: MembershipLimitsResponse? = null
    )
}
