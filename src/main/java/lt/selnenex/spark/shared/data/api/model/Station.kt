/*
 * Holds one station's id, location, free slot count and optional public, status and provider
 * details.
 */
package lt.selnenex.spark.shared.data.api.model

data class Station(
    val id: String,
    val location: SparkLocation,
    val availableSlots: Int,
    val isPublic: Boolean?,
    val isStatusKnown: Boolean?,
    val provider: String?,
)
