/*
 * Describes a long-term lease trip; every field is optional and defaults to null.
 */
package lt.selnenex.spark.shared.data.api.model

data class LeaseLongTermTripResponse(
    val name: String? = null,
    val freeKm: Int? = null,
    val timeRemaining: Long? = null,
    val tripStarted: Long? = null,
    val expires: Long? = null
)
