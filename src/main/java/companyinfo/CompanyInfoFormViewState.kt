/*
 * Holds one snapshot of the company info form: loading and search flags, a per-field FieldState
 * for each input, address and company suggestion lists, an optional pending action and error
 * dialog, and phone code defaults, with isFormValid deriving submit readiness from them.
 */
package companyinfo

import app.pribenex.FieldState
import lt.selnenex.spark.shared.companyautocomplete.domain.entity.AutoCompleteCompany
import suggestions.AddressSuggestion

/**
 * carId is the only property without a default, so every construction has to supply it, while all
 * other fields start empty, false or null.
 */
data class CompanyInfoFormViewState(
    val isLoading: Boolean = false,

    val action: CompanyInfoFormAction? = null,

    val dialog: ErrorDialog? = null,

    val addressSearchInProgress: Boolean = false,

    val companySearchInProgress: Boolean = false,

    val name: FieldState = FieldState(),

    val companyCode: FieldState = FieldState(),

    val vatNumber: FieldState = FieldState(),

    val address: FieldState = FieldState(),

    val phoneNumber: FieldState = FieldState(),

    val email: FieldState = FieldState(),

    val addressSuggestions: List<AddressSuggestion> = emptyList(),

    val companySuggestions: List<AutoCompleteCompany> = emptyList(),

    val carId: Int,

    val phoneCode: String = "370",

    val phoneCodeId: Long = 129L,

    val emailIsValid: Boolean = false,

    val bankAccountNumber: FieldState = FieldState()
) {
    /**
     * False whenever isLoading is true; vatNumber is never checked, so it may stay empty, and a
     * valid 17-character bankAccountNumber still fails the 18-character minimum.
     */
    val isFormValid: Boolean
        get() = !isLoading && with(name) { isValid && value.isNotEmpty() } &&
                with(companyCode) { isValid && value.isNotEmpty() } &&
                with(address) { isValid && value.isNotEmpty() } &&
                with(phoneNumber) { isValid && value.isNotEmpty() } &&
                with(email) { isValid && value.isNotEmpty() } &&
                emailIsValid &&
                with(bankAccountNumber) { isValid && value.isNotEmpty() && value.count() >= 18 }
}
