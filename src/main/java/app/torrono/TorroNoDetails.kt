/*
 * Holds the full state of one TorroNo and derives availability from its status when it is built.
 */
package app.torrono

import lt.selnenex.spark.features.p2p.domain.model.TorroNoLockStatus
import lt.selnenex.spark.features.p2p.domain.model.TorroNoStatus
import lt.selnenex.spark.shared.data.api.model.SparkLocation

data class TorroNoDetails(
    val id: Int,
    val plateNumber: String,
    val modelName: String,
    val vin: String,
    val status: TorroNoStatus,
    val isCharging: Boolean,
    val distanceUntilRecharge: Int,
    val lifetimeDistanceKm: Double,
    val battery: Double,
    val lockStatus: TorroNoLockStatus,
    val location: SparkLocation?,
    val disableAt: Long?,
    val documents: TorroNoDocuments?,
) {
    /**
     * Set once by the constructor: true only for Free or Occupied, false for any other status. It
     * is rerun when copy() is called, and left out of equals and hashCode.
     */
    val isAvailable: Boolean =
        status == TorroNoStatus.Free || status == TorroNoStatus.Occupied
}
