package lt.selnenex.spark.function.maintenance.domain.entity

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Keep stops minification from renaming or dropping the fields that the SerializedName annotations bind by
 * key.
 */
@Keep
data class DemandEntity (
    @SerializedName("id") val id: Int,
    @SerializedName("carCurrentCount") val carCurrentCount: Int,
    @SerializedName("carDemandedCount") val carDemandedCount: Int
)
