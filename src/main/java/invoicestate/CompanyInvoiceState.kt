package invoicestate

import app.pribenex.FieldState
import lt.selnenex.spark.features.selectcountries.domain.entity.Country
import lt.selnenex.spark.shared.companyautocomplete.domain.entity.AutoCompleteCompany
import suggestions.AddressSuggestion

/**
 * The company-for-invoices form: name, code (contactName), VAT code (phone) and address in the
 * selected country, with the suggestion lists and the request in flight.
 */
data class CompanyInvoiceState(
    val companyName: String = "",
    val contactName: String = "",
    val phone: String = "",
    val address: FieldState? = FieldState(),
    val selectedCountry: Country? = null,
    val availableCountries: List<Country> = emptyList(),
    val addressSuggestions: List<AddressSuggestion> = emptyList(),
    val companySuggestions: List<AutoCompleteCompany> = emptyList(),
    val isAddressFocused: Boolean = false,
    val isCompanyFocused: Boolean = false,
    val isAddressLoading: Boolean = false,
    val isCompanyLoading: Boolean = false,
    val isSubmitting: Boolean = false,
) {
    // What the layout's binding reads (company_invoice_form): phoneInput shows the company name,
    // nameInput the address, addressInput the code, noteInput the VAT code; the first list holds
    // the address suggestions, the second the companies.
    val phoneText: String get() = companyName
    val nameFieldState: FieldState? get() = address
    val addressText: String get() = contactName
    val contactNameText: String get() = phone
    val legalFormText: String get() = selectedCountry?.country.orEmpty()
    val companyInvoiceItems: List<AddressSuggestion> get() = addressSuggestions
    val isListVisible: Boolean get() = isAddressFocused && addressSuggestions.isNotEmpty()
    val secondFields: List<AutoCompleteCompany> get() = companySuggestions
    val isSecondListVisible: Boolean get() = isCompanyFocused && companySuggestions.isNotEmpty()
    val isInputDisabled: Boolean get() = isSubmitting
    val isButtonsVisible: Boolean get() = !isListVisible && !isSecondListVisible
    val isSaveLoading: Boolean get() = isSubmitting

    /** Country, name, code and address are needed; the VAT code is not. */
    val isSaveEnabled: Boolean
        get() = selectedCountry != null && companyName.isNotBlank() && contactName.isNotBlank() &&
            address?.value.orEmpty().isNotBlank()
}
