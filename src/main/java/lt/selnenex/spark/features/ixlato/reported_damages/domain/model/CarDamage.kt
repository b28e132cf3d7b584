/*
 * Holds one reported damage, its car part, comment and photo URLs, as a Parcelable value.
 */
package lt.selnenex.spark.features.ixlato.reported_damages.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CarDamage(
    val part: CarPart,
    val comment: String,
    val photoUrls: List<String>,
) : Parcelable
