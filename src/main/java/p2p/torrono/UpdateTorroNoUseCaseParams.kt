/*
 * Holds the car id, model id, odometer and plate number for one update.
 */
package p2p.torrono

import lt.selnenex.spark.features.p2p.domain.model.OdometerInfo

data class UpdateTorroNoUseCaseParams(val carId: Int, val modelId: Int, val odometerInfo: OdometerInfo, val plateNumber: String)
