package app.torrono

import lt.selnenex.spark.features.p2p.domain.model.HostPendingCar

/**
 * The pending cars are those a host still has to act on.
 */
data class HostNotificationData(
    val payoutStatus: String,
    val pendingCars: List<HostPendingCar>
)
