/*
 * Holds optional signup details, such as country, names, email and Facebook or Google login data,
 * as one Parcelable value.
 */
package lt.selnenex.spark.shared.data.model

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import lt.selnenex.spark.features.selectcountries.domain.entity.SupportedCountry

@Parcelize
data class SignupArgsData(
    val country: SupportedCountry? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val facebookId: String? = null,
    val facebookToken: String? = null,
    val googlePictureUrl: Uri? = null,
    val googleToken: String? = null,
) : Parcelable
