/*
 * Plain car record, like Car but with a short model form and a rate id, and without parcel
 * support.
 */
package lt.selnenex.spark.shared.data.model

import lt.selnenex.spark.shared.data.api.model.SparkLocation

data class CarData(
    val id: Long,
    val plateNumber: String,
    val location: SparkLocation,
    val model: CarModelShortData,
    val batteryPercentage: Int,
    val batteryEstimatedDistance: Int,
    val servicePlusEGoPoints: Int?,
    val rateId: Long,
    val isCharging: Boolean,
    val isTorroNo: Boolean,
    val cleaned: Boolean,
)
