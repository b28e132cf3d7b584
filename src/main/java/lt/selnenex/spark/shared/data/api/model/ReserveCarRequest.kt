/*
 * Reservation request whose longTermTripId and reservationMinutes are nullable and default to
 * null.
 */
package lt.selnenex.spark.shared.data.api.model

data class ReserveCarRequest(
    val longTermTripId: Long? = null, val reservationMinutes: Int? = null
)
