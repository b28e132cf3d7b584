package lt.selnenex.spark.function.maintenance.data.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

/**
 * One corner of a city sector's bounds.
 */
@Keep
data class Location(
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double
)
