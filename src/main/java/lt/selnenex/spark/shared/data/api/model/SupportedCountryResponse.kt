/*
 * Describes a supported country with its code, name, optional flag image URL and a nested phone
 * code entry.
 */
package lt.selnenex.spark.shared.data.api.model

data class SupportedCountryResponse(
    val code: String,
    val country: String,
    val flagUrl: String?,
    val phoneCode: CountryPhoneCodeResponse,
) {
    data class CountryPhoneCodeResponse(val id: Long, val code: String)
}
