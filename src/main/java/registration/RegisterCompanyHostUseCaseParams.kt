/*
 * Holds the host-registration form values that RegisterCompanyHostUseCase passes, field by field,
 * to the repository.
 */
package registration

data class RegisterCompanyHostUseCaseParams(
    val isPrivatePerson: Boolean,
    val phoneCodeId: Int,
    val name: String,
    val phoneNumber: String,
    val companyAddress: String,
    val companyCode: String,
    val email: String,
    val vatCode: String,
    val bankAccount: String
)
