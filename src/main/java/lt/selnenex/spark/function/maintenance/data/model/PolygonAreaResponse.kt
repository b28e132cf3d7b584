package lt.selnenex.spark.function.maintenance.data.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

/**
 * Holds an integer id and the Location points bounding a polygon area, empty by default.
 */
@Keep
data class PolygonAreaResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("bounds") val bounds: List<Location> = emptyList()
)
