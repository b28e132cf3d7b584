/*
 * Per-field error strings from the company host registration API; every field is nullable and
 * defaults to null, so a missing key yields null.
 */
package lt.selnenex.spark.features.p2p.register.companyinfo.domain.error

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RegisterCompanyHostApiError(
    val address: String? = null,
    val countryPhoneCodeId: String? = null,
    val name: String? = null,
    val code: String? = null,
    val email: String? = null,
    val phoneNumber: String? = null,
    val bankAccountNumber: String? = null
)
