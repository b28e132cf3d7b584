/*
 * Carries host profile fields, with nested phone code and terms records, and every field may be
 * null.
 */
package lt.selnenex.spark.shared.data.api.model

data class HostDetailsResponse(
    val name: String?,
    val address: String?,
    val code: String?,
    val vatCode: String?,
    val bankAccountNumber: String?,
    val email: String?,
    val phoneNumber: String?,
    val countryPhoneCodeId: Int?,
    val privatePerson: Boolean?,
    val phoneCode: PhoneCodeResponse?,
    val termsAndConditions: TermsAndConditionsResponse?,
) {
    /**
     * Since it is nested, outside code names it HostDetailsResponse.PhoneCodeResponse.
     */
    data class PhoneCodeResponse(
        val id: Long?,
        val code: String?,
    )

    data class TermsAndConditionsResponse(
        val title: String?,
        val url: String?,
    )
}
