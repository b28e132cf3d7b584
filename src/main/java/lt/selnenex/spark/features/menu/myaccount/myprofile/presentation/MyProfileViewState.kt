/*
 * Holds the form state for the profile screen, and derives from it which fields are valid and
 * whether saving is allowed. The properties defined with an initializer are computed once, when
 * the object is built, so each copy() recomputes them. phoneCodeWithPlus turns "370" into "+370".
 * isSaveEnabled is a getter that calls PhoneNumberValidator on every read.
 */
package lt.selnenex.spark.features.menu.myaccount.myprofile.presentation

import app.util.PhoneNumberValidator
import java.io.File
import app.pribenex.FieldState
import suggestions.AddressSuggestion

data class MyProfileViewState(
    val inProgress: Boolean = false,
    val addressSuggestionSearchInProgress: Boolean = false,
    val firstNameFieldState: FieldState = FieldState(isValid = false),
    val lastNameFieldState: FieldState = FieldState(isValid = false),
    val emailFieldState: FieldState = FieldState(isValid = false),
    val addressFieldState: FieldState = FieldState(),
    val phoneNumberFieldState: FieldState = FieldState(),
    val phoneCodeIdFieldState: FieldState = FieldState(),
    val phoneCode: String = "",
    val phoneCodeId: Long = 0L,
    val profilePicture: ProfilePicture? = null,
    val addressSuggestions: List<AddressSuggestion> = emptyList(),
    val isAddressEditTextFocused: Boolean = false,
    val canSaveEmptyProfile: Boolean = false,
) {
    fun arePhoneFieldsValid(): Boolean = phoneNumberFieldState.isValid && phoneCodeIdFieldState.isValid

    val phoneCodeWithPlus: String = "+$phoneCode"

    /**
     * With canSaveEmptyProfile false and an empty address value, this is false, so isSaveEnabled
     * is false whatever the phone fields hold.
     */
    private val canSaveProfile: Boolean = canSaveEmptyProfile || addressFieldState.value.length > 0

    val showAddressSuggestions: Boolean = isAddressEditTextFocused && addressSuggestions.isNotEmpty()

    val profilePictureFile: File?
        get() = (profilePicture as? ProfilePicture.FilePicture)?.file

    /**
     * All three must hold: the validator accepts the number, a phone code id is set (not 0), and
     * canSaveProfile is true.
     */
    val isSaveEnabled: Boolean
        get() = isPhoneNumberValid() && phoneCodeId != 0L && canSaveProfile

    private fun isPhoneNumberValid() = PhoneNumberValidator.isValidPhoneNumber(phoneNumberFieldState.value)
}
