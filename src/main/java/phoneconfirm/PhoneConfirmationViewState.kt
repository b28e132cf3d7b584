package phoneconfirm

import app.util.PhoneNumberValidator

data class PhoneConfirmationViewState(
    val inProgress: Boolean = false,
    val phoneNumber: String = "",
    val phoneCode: String = "",
    val phoneCodeId: Long = 0L
) {

    private val isPhoneNumberValid: Boolean
        get() {
            return PhoneNumberValidator.isValidPhoneNumber(phoneNumber)
        }

    /**
     * Submitting needs no request in flight, a valid number and a nonzero code id; the 0L default
     * blocks it.
     */
    val canSubmit = !inProgress && isPhoneNumberValid && phoneCodeId != 0L

    val displayPhoneCode: String
        get() = "+$phoneCode"
}
