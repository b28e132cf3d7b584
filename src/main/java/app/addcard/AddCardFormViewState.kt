/*
 * Holds the state of a card-entry form: the typed card, billing and company fields, suggestion and
 * country lists, and focus, loading and dialog flags. From these it derives whether the form can
 * be submitted and which dropdowns are shown. Submission requires every card check plus the
 * address and company rules. Each suggestion dropdown appears only when its field holds text, has
 * suggestions, is focused and is switched on.
 */
package app.addcard

import lt.selnenex.spark.features.selectcountries.domain.entity.Country
import lt.selnenex.spark.shared.companyautocomplete.domain.entity.AutoCompleteCompany
import suggestions.AddressSuggestion

/**
 * The defaults describe an empty form; userProfileHasAddress defaults to true, so a personal card
 * needs no billing address unless the state says otherwise.
 */
data class AddCardFormViewState(
    val isLoading: Boolean = false,
    val companySearchInProgress: Boolean = false,
    val addressSearchInProgress: Boolean = false,
    val holderName: String = "",
    val cardNumber: String = "",
    val cardCvv: String = "",
    val cardExpiryDate: String = "",
    val billingAddress: String = "",
    val companyName: String = "",
    val companyCode: String = "",
    val companyVATNumber: String = "",
    val isCompanyCard: Boolean = false,
    val country: Country? = null,
    val addressSuggestions: List<AddressSuggestion> = emptyList(),
    val companySuggestions: List<AutoCompleteCompany> = emptyList(),
    val availableCountries: List<Country> = emptyList(),
    val isAddressTextFieldFocused: Boolean = false,
    val isCompanyTextFieldFocused: Boolean = false,
    val dialog: AddCardFormDialogState? = null,
    val showAvailableCountries: Boolean = false,
    val showAddressSuggestions: Boolean = false,
    val showCompanySuggestions: Boolean = false,
    val userProfileHasAddress: Boolean = true,
    val promoDescription: String? = null,
    val promoImageUrl: String? = null,
) {
    /**
     * isNotBlank rejects fields that hold only whitespace, while the expiry value must match the
     * pattern defined in the companion object.
     */
    val isFormValid: Boolean
        get() = (holderName.isNotBlank() &&
                cardNumber.isNotBlank() &&
                cardExpiryDate.matches(expirationDateRegex.toRegex()) &&
                cardCvv.isNotBlank() &&
                isAddressValid &&
                isCompanyDataValid
                )

    // Address is valid if:
    // - user profile has an address and the card is not a company card
    // - or an address in billingAddress is provided
    private val isAddressValid: Boolean
        get() = ((userProfileHasAddress) && (!isCompanyCard)) || (billingAddress.isNotBlank())

    /**
     * A non-company card always passes; a company card needs a country, name and code, and the VAT
     * number is never checked.
     */
    private val isCompanyDataValid: Boolean
        get() = ((!isCompanyCard) || (country != null && companyName.isNotBlank() && companyCode.isNotBlank()))

    val addressSuggestionsVisible: Boolean
        get() = (billingAddress.isNotEmpty()
                && addressSuggestions.isNotEmpty()
                && isAddressTextFieldFocused
                && showAddressSuggestions)

    val companySuggestionsVisible: Boolean
        get() = (companyName.isNotEmpty()
                && companySuggestions.isNotEmpty()
                && isCompanyTextFieldFocused
                && showCompanySuggestions)

    val availableCountriesVisible: Boolean
        get() = (showAvailableCountries && availableCountries.isNotEmpty())

    /**
     * Yields the chosen Country's country value, or an empty string when no country is set.
     */
    val countryCode: String
        get() = country?.let { it.country } ?: ""

    companion object {
        /**
         * Accepts "05/27", "0527" and "05/2027", but rejects "13/27" and "5/27", because the month
         * must be two digits from 01 to 12.
         */
        private const val expirationDateRegex = "^(0[1-9]|1[0-2])/?([0-9]{4}|[0-9]{2})\$"
    }
}
