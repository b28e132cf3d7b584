/*
 * Carries a new user's sign-up details; password and referralCode may be omitted and take their
 * defaults, while every other field must be supplied.
 */
package lt.selnenex.spark.shared.data.api.model

data class RegisterRequest(
    val firstName: String,
    val lastName: String,
    val email: String,
    val password: String = "",
    val phoneNumber: String,
    val personalCode: String,
    val agreeMarketing: Boolean,
    val country: String,
    val phoneCodeId: Long,
    val referralCode: String? = null,
)
