/*
 * Carries a car's id, free-text status and plate number, all nullable.
 */
package lt.selnenex.spark.shared.data.api.model

data class HostPendingCarResponse(
    val id: Int?,
    val status: String?,
    val plateNumber: String?,
)
