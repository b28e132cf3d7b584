/*
 * The SMS code, phone number and code id passed to confirmPhoneNumber.
 */
package usecase

data class VerifySmsCodeUseCaseParams(
        val smsCode: String,
        val phoneNumber: String,
        val phoneCodeId: Long
)
