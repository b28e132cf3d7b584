/*
 * Holds ten integer fields for a registration response; phoneCodeId and referralCode default to 0
 * when omitted.
 */
package lt.selnenex.spark.shared.data.api.model

data class RegisterResponse(
    val firstName: Int,
    val lastName: Int,
    val email: Int,
    val password: Int,
    val phoneNumber: Int,
    val personalCode: Int,
    val language: Int,
    val country: Int,
    val phoneCodeId: Int = 0,
    val referralCode: Int = 0
)
