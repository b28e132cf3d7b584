/*
 * Pairs a nullable payout status with an optional list of pending cars.
 */
package lt.selnenex.spark.shared.data.api.model

data class HostNotificationDataResponse(
    val payoutStatus: String?,
    val pendingCars: List<HostPendingCarResponse>?,
)
