/*
 * Describes a host registration; only privatePerson must be given, and every other detail defaults
 * to null when the caller leaves it out.
 */
package lt.selnenex.spark.shared.data.api.model

data class RegisterHostRequest(
    val privatePerson: Boolean,
    val name: String? = null,
    val address: String? = null,
    val code: String? = null,
    val vatCode: String? = null,
    val phoneNumber: String? = null,
    val countryPhoneCodeId: Int? = null,
    val email: String? = null,
    val bankAccountNumber: String? = null,
)
