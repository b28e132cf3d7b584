/*
 * Holds the whole signup form as one immutable value: a FieldState for each input, the chosen
 * phone code, social login tokens, consents and UI flags. Some derived values are fixed when an
 * instance is built, while others are getters that re-run on each read. isFormValid combines the
 * field checks, the phone validator, the consents and passwordErrors into the single flag that
 * allows submission.
 */
package app.signup2

import profile.picture.ProfilePicture
import android.text.Spannable
import lt.selnenex.spark.features.selectcountries.domain.entity.SupportedCountry
import app.pribenex.FieldState
import app.util.PasswordRule
import app.util.PasswordValidator
import app.util.PhoneNumberValidator

data class SignupFormViewState(
    val inProgress: Boolean = false,
    val countryCode: String = "",
    val showFillTestDataButton: Boolean = false,
    val firstNameFieldState: FieldState = FieldState(),
    val lastNameFieldState: FieldState = FieldState(),
    val personalCodeFieldState: FieldState = FieldState(),
    val emailFieldState: FieldState = FieldState(),
    val phoneNumberFieldState: FieldState = FieldState(),
    val phoneCodeFieldState: FieldState = FieldState(),
    val referralCodeFieldState: FieldState = FieldState(),
    val phoneCode: String = "",
    val phoneCodeId: Long = 0L,
    val passwordFieldState: FieldState = FieldState(),
    val profilePicture: ProfilePicture? = null,
    val facebookToken: String? = null,
    val googleIdToken: String? = null,
    val marketingConsent: Boolean = false,
    val passwordValidationRules: List<PasswordRule> = listOf(),
    val showReferralTooltip: Boolean = false,
    val requiredConsentsGiven: Boolean = false,
    val agreementsSpannable: Spannable? = null,
    val supportedCountry: SupportedCountry? = null,
) {
    /**
     * Computed once per instance, so a phoneCode of "370" gives "+370" and an empty code gives
     * just "+".
     */
    val phoneCodeWithPrefix = "+$phoneCode"
    /**
     * Also fixed at construction, so a copy with either token set yields false.
     */
    val noSocialLogin: Boolean = facebookToken == null && googleIdToken == null
    val arePhoneFieldsValid get() = phoneNumberFieldState.isValid && phoneCodeFieldState.isValid
    private val isPhoneValid get() = PhoneNumberValidator.isValidPhoneNumber(phoneNumberFieldState.value)
    /**
     * The name, personal code and email fields must be valid and non-blank. The referral code only
     * needs to be valid, so it may stay empty. With a social token, the password checks add no
     * errors.
     */
    val isFormValid get() = firstNameFieldState.isValid && firstNameFieldState.value.isNotBlank() &&
            lastNameFieldState.isValid && lastNameFieldState.value.isNotBlank() &&
            personalCodeFieldState.isValid && personalCodeFieldState.value.isNotBlank() &&
            emailFieldState.isValid && emailFieldState.value.isNotBlank() &&
            arePhoneFieldsValid && isPhoneValid &&
            referralCodeFieldState.isValid &&
            requiredConsentsGiven &&
            passwordErrors.isEmpty()

    // Password rules only apply when the user signs up without a social login token
    val passwordErrors
        get(): List<PasswordRule> =
            if (noSocialLogin) PasswordValidator.findFailedRules(passwordFieldState.value)
            else listOf()
}
