/*
 * Request body carrying the reservation length in minutes as an Int.
 */
package lt.selnenex.spark.shared.data.api.model

data class ExtendReservationRequest(
    val reservationMinutes: Int,
)
