/*
 * Parcelable country entity with a nested phone code. getIsoCode maps two known numeric codes to
 * letter codes and returns "Unknown" for any other.
 */
package lt.selnenex.spark.features.selectcountries.domain.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SupportedCountry(
    val code: String,
    val country: String,
    val flagUrl: String?,
    val phoneCode: CountryPhoneCode,
) : Parcelable {
  /**
   * Nested type must also be Parcelable so the outer class can be parcelled.
   */
  @Parcelize
  data class CountryPhoneCode(
      val id: Long,
      val code: String,
  ) : Parcelable

  // Maps the ISO 3166 numeric code to its alpha-2 code.
  fun getIsoCode(): String =
      when (code) {
        "100" -> "BG"
        "440" -> "LT"
        else -> "Unknown"
      }
}
