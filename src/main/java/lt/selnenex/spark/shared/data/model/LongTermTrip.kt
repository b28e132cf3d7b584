/*
 * Describes a long-term trip offer for a car model. @Parcelize generates the Parcelable code, so
 * it can be passed in an Intent or Bundle.
 */
package lt.selnenex.spark.shared.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LongTermTrip(
    val id: Long,
    val carModelId: Long,
    val title: String,
    val price: Double,
    val freeKm: Int,
    val freeDays: Int,
    val discount: Int
) : Parcelable
