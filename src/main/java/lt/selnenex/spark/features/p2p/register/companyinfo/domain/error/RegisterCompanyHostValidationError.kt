/*
 * Domain error for company host registration: a message handed to UseCaseError plus the same seven
 * per-field strings as the API error.
 */
package lt.selnenex.spark.features.p2p.register.companyinfo.domain.error

import lt.selnenex.spark.shared.domain.entities.UseCaseError

data class RegisterCompanyHostValidationError(
    override val errorMessage: String,
    val address: String?,
    val countryPhoneCodeId: String?,
    val name: String?,
    val code: String?,
    val email: String?,
    val phoneNumber: String?,
    val bankAccountNumber: String?
) : UseCaseError(errorMessage)
