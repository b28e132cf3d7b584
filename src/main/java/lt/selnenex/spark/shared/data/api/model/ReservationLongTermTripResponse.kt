/*
 * Both fields are nullable and default to null, so either may be absent.
 */
package lt.selnenex.spark.shared.data.api.model

data class ReservationLongTermTripResponse(
    val name: String? = null, val freeKm: Int? = null
)
