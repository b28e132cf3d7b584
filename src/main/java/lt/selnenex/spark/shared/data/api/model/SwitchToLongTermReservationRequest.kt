/*
 * Request body carrying the id of the long-term trip that a reservation switches to.
 */
package lt.selnenex.spark.shared.data.api.model

data class SwitchToLongTermReservationRequest(
    val longTermTripId: Long,
)
