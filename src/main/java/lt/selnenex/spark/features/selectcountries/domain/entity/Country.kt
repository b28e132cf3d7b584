/*
 * Parcelable country entity holding two codes, a name and an optional flag URL, so it can travel
 * in bundles.
 */
package lt.selnenex.spark.features.selectcountries.domain.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Country(
    val code: String,
    val country: String,
    val flagUrl: String?,
    val countryCode: String,
) : Parcelable
