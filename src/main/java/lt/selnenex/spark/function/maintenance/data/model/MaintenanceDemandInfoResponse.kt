/*
 * Gson model carrying city sector demand entries and car maintenance records in one response;
 * @Keep stops shrinking from removing or renaming the class.
 */
package lt.selnenex.spark.function.maintenance.data.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

import lt.selnenex.spark.function.maintenance.domain.entity.DemandEntity
import lt.selnenex.spark.shared.data.api.model.MaintenanceCar

@Keep
data class MaintenanceDemandInfoResponse(
    @SerializedName("citySectors")
    val citySectors: List<DemandEntity>,
    @SerializedName("carMaintenances")
    val carMaintenances: List<MaintenanceCar>
)
