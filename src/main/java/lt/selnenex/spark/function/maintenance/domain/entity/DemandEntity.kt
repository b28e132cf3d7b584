package lt.selnenex.spark.function.maintenance.domain.entity

import M7.c_2
import androidx.annotation.Keep

/**
 * Keep stops minification from renaming or dropping the fields that the c_2 annotations bind by
 * key.
 */
@Keep
data class DemandEntity (
    @c_2("id") val id: Int,
    @c_2("carCurrentCount") val carCurrentCount: Int,
    @c_2("carDemandedCount") val carDemandedCount: Int
)
