/*
 * Holds immutable personal-info form state. isSubmittable allows submission only when nothing is
 * loading, the bank account is valid and long enough, and, for VAT payers, the VAT number is valid
 * and non-empty.
 */
package app.personalinfo

import app.pribenex.FieldState

data class PersonalInfoFormViewState(
    val carId: Int,
    val isLoading: Boolean = false,
    val isVatPayer: Boolean = false,
    val action: PersonalInfoFormAction? = null,
    val dialog: ErrorDialogState? = null,
    val name: String = "",
    val phoneNumber: String = "",
    val vatNumber: FieldState = FieldState(),
    val businessNumber: FieldState = FieldState(),
    val bankAccountNumber: FieldState = FieldState(),
    val phoneCode: String = "370",
    val phoneCodeId: Long = 129,
) {
    private val isVatNumberValid: Boolean = !isVatPayer || (vatNumber.isValid && vatNumber.value.isNotEmpty())
    /**
     * For example, a valid 17-character bank account value fails the length check, while an
     * 18-character one passes.
     */
    fun isSubmittable(): Boolean = !isLoading && bankAccountNumber.isValid && bankAccountNumber.value.isNotEmpty() && bankAccountNumber.value.length >= 18 && isVatNumberValid
}
