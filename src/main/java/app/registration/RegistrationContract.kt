/*
 * Groups the input token and the registered flag of the registration check.
 */
package app.registration

sealed class RegistrationContract {

    data class Params(
        val token: String,
    ) : RegistrationContract()

    data class Result(
        val isRegistered: Boolean,
    ) : RegistrationContract()
}
