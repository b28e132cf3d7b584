/*
 * Holds signup form input in the Params data class, which RegisterUseCase passes field by field to
 * the registration repository.
 */
package signup.usecase

sealed class SignupCommand {
    data class Params(
        val firstName: String,
        val lastName: String,
        val email: String,
        val password: String,
        val phoneNumber: String,
        val personalCode: String,
        val agreeMarketing: Boolean,
        val country: String,
        val phoneCodeId: Long,
        val referralCode: String?
    ) : SignupCommand()
}
