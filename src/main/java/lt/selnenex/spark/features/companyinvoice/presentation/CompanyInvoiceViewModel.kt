/*
 * Holds the state of a company invoice form and turns edits into debounced company and address
 * lookups, a country list and a final submit. All state lives in currentValue and changes through
 * updateState copies, while one-off UI actions go out through emitEvent. Each kind of lookup keeps
 * its own Job, so a new keystroke, a selection or a focus change cancels the pending request
 * before it can overwrite newer state. Countries load once at start, and the first one becomes
 * selected. While a submit runs, the isSubmitting flag makes most edit handlers ignore input.
 */
package lt.selnenex.spark.features.companyinvoice.presentation

import androidx.lifecycle.viewModelScope
import company2.CreateCompanyContract
import company2.GetCompanyCodeUseCase
import companysuggestions.GetCompanySuggestions
import companysuggestions.GetCompanySuggestionsUseCase
import countries.GetAvailableCountriesUseCase
import app.pribenex.FieldState
import invoicestate.CompanyInvoiceState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lt.selnenex.spark.features.selectcountries.domain.entity.Country
import lt.selnenex.spark.shared.companyautocomplete.domain.entity.AutoCompleteCompany
import suggestions.AddressSuggestion
import app.places.AddressAutocomplete
import app.places.AutocompleteParams
import usecase2.UseCaseResult
import app.viewmodel.ObservableViewModel

internal class CompanyInvoiceViewModel(
	private val getCompanyCodeUseCase: GetCompanyCodeUseCase,
	private val getAvailableCountriesUseCase: GetAvailableCountriesUseCase,
	private val getCompanySuggestionsUseCase: GetCompanySuggestionsUseCase,
	private val getAddressSuggestionsUseCase: AddressAutocomplete,
) : ObservableViewModel<CompanyInvoiceState, CompanyInvoiceEvent>() {

	/**
	 * Holds the pending company lookup so that later input, a selection or losing focus can cancel
	 * it before its result lands.
	 */
	private var companySearchJob: Job? = null
	private var addressSearchJob: Job? = null

	init {
		// An empty state is set first, and the country load launched next fills in the list later.
		currentValue = CompanyInvoiceState()
		loadAvailableCountries()
	}

	fun onCompanyNameChanged(text: String) {
		if (currentValue?.isSubmitting == true) return
		// Equal text returns early, so repeating the same value does not cancel and restart a
		// pending search.
		if (currentValue?.companyName == text) return
		updateState { copy(companyName = text) }
		fetchCompanySuggestions(text)
	}

	fun onContactNameChanged(text: String) {
		if (currentValue?.isSubmitting == true) return
		updateState { copy(contactName = text) }
	}

	fun onPhoneChanged(text: String) {
		if (currentValue?.isSubmitting == true) return
		updateState { copy(phone = text) }
	}

	fun onAddressChanged(text: String) {
		if (currentValue?.isSubmitting == true) return
		// Without an address field state the edit is dropped, and isDirty records that the user
		// changed the field.
		val current = currentValue?.address ?: return
		if (text == current.value) return
		updateState { copy(address = current.copy(value = text, isDirty = true)) }
		fetchAddressSuggestions(text)
	}

	fun setAddressFocused(focused: Boolean) {
		// Focus changes in either direction clear the shown suggestions, but only gaining focus
		// emits Confirm.
		updateState { copy(isAddressFocused = focused, addressSuggestions = emptyList()) }
		if (focused) emitEvent(CompanyInvoiceEvent.Confirm)
	}

	fun setCompanyFocused(focused: Boolean) {
		updateState { copy(isCompanyFocused = focused, companySuggestions = emptyList()) }
		// A cancelled job never reaches its own loading reset, so losing focus clears
		// isCompanyLoading here.
		if (focused) emitEvent(CompanyInvoiceEvent.Cancel) else {
			companySearchJob?.cancel()
			updateState { copy(isCompanyLoading = false) }
		}
	}

	fun selectCountry(selectedCountry: Country) {
		if (currentValue?.isSubmitting == true) return
		updateState { copy(selectedCountry = selectedCountry) }
	}

	fun selectCompany(company: AutoCompleteCompany) {
		// The lookup is cancelled before the isSubmitting check, so it stops even during a submit.
		companySearchJob?.cancel()
		updateState { copy(isCompanyLoading = false) }
		if (currentValue?.isSubmitting == true) return
		// The company's code goes into contactName and its vatCode into phone, and
		// submitCompanyCode sends them back as code and vatCode.
		val current = currentValue?.address ?: FieldState()
		updateState {
			copy(
				companyName = company.name,
				contactName = company.code,
				phone = company.vatCode,
				address = current.copy(value = company.address),
				companySuggestions = emptyList(),
			)
		}
	}

	fun selectAddress(address: AddressSuggestion) {
		addressSearchJob?.cancel()
		updateState { copy(isAddressLoading = false) }
		emitEvent(CompanyInvoiceEvent.HideLoading)
		val current = currentValue?.address ?: return
		updateState {
			copy(
				address = current.copy(value = address.displayText, isDirty = true),
				addressSuggestions = emptyList(),
			)
		}
	}

	fun onContinueClicked() {
		// Address loading is checked before company loading, and ShowLoading is emitted only when
		// neither is loading.
		if (currentValue?.isAddressLoading == true) {
			emitEvent(CompanyInvoiceEvent.HideLoading)
			return
		}
		if (currentValue?.isCompanyLoading == true) {
			emitEvent(CompanyInvoiceEvent.Retry)
			return
		}
		emitEvent(CompanyInvoiceEvent.ShowLoading)
	}

	// Address
	private fun fetchAddressSuggestions(input: String) {
		if (currentValue?.isSubmitting == true) return
		addressSearchJob?.cancel()
		// Input shorter than three characters clears suggestions without a request, so "Ma" clears
		// them while "Mai" starts a lookup.
		if (input.length < 3) {
			updateState { copy(isAddressLoading = false, addressSuggestions = emptyList()) }
			return
		}
		addressSearchJob = viewModelScope.launch {
			// The loading flag is set inside the job, so a job cancelled later leaves the reset to
			// whichever caller cancelled it.
			updateState { copy(isAddressLoading = true) }
			// Debounce typing before querying
			delay(500)
			// The country is read after the delay, so a country picked during the wait is used,
			// and an empty code sends no country filter.
			val countryCode: String = currentValue?.selectedCountry?.countryCode ?: ""
			val codes = if (countryCode.isNotEmpty()) listOf(countryCode) else emptyList()
			when (val result = getAddressSuggestionsUseCase.execute(
				AutocompleteParams(query = input, countries = codes)
			)) {
				is UseCaseResult.Success -> {
					updateState { copy(isAddressLoading = false, addressSuggestions = result.data.suggestions) }
					emitEvent(CompanyInvoiceEvent.Confirm)
				}

				else -> {
					// Any non-Success result clears the list rather than keeping stale
					// suggestions.
					updateState { copy(isAddressLoading = false, addressSuggestions = emptyList()) }
				}
			}
		}
	}

	// Company suggestions
	private fun fetchCompanySuggestions(input: String) {
		companySearchJob?.cancel()
		val countryCode = currentValue?.selectedCountry?.code ?: ""
		// Unlike the address lookup, this lookup needs a selected country and reads its code
		// property instead of countryCode.
		if (input.length < 3 || countryCode.isEmpty()) {
			updateState { copy(isCompanyLoading = false, companySuggestions = emptyList()) }
			return
		}
		companySearchJob = viewModelScope.launch {
			updateState { copy(isCompanyLoading = true) }
			// Debounce typing before querying
			delay(500)
			when (
				val result = getCompanySuggestionsUseCase.execute(
					GetCompanySuggestions.Params(
						query = currentValue?.companyName ?: "",
						countryCode = countryCode,
					)
				)
			) {
				is UseCaseResult.Success -> {
					updateState { copy(isCompanyLoading = false, companySuggestions = result.data.companies) }
					emitEvent(CompanyInvoiceEvent.Cancel)
				}

				is UseCaseResult.Error -> updateState { copy(isCompanyLoading = false, companySuggestions = emptyList()) }
			}
		}
	}

	// Countries
	private fun loadAvailableCountries() {
		viewModelScope.launch {
			val result = getAvailableCountriesUseCase.execute()
			if (result is UseCaseResult.Success) {
				// firstOrNull leaves selectedCountry null when the list is empty, and failures
				// leave the state untouched.
				updateState { copy(availableCountries = result.data, selectedCountry = result.data.firstOrNull()) }
			}
		}
	}

	fun openCountryPicker() {
		// A non-empty cached list is shown without a request, and a fresh load here does not
		// change selectedCountry.
		val cached = currentValue?.availableCountries ?: emptyList()
		if (cached.isNotEmpty()) {
			emitEvent(CompanyInvoiceEvent.ShowAvailableCountries(cached))
			return
		}
		viewModelScope.launch {
			when (val result = getAvailableCountriesUseCase.execute()) {
				is UseCaseResult.Success -> {
					updateState { copy(availableCountries = result.data) }
					emitEvent(CompanyInvoiceEvent.ShowAvailableCountries(result.data))
				}

				is UseCaseResult.Error -> emitEvent(CompanyInvoiceEvent.ShowErrorDialog(result.error.errorMessage))
			}
		}
	}

	// Submit
	fun submitCompanyCode() {
		if (currentValue?.isSubmitting == true) return
		emitEvent(CompanyInvoiceEvent.Back)
		viewModelScope.launch {
			// isSubmitting is set inside the coroutine and guards the edit handlers while the
			// request runs.
			updateState { copy(isSubmitting = true) }
			when (
				val result = getCompanyCodeUseCase.execute(
					CreateCompanyContract.Params(
						countryCode = currentValue?.selectedCountry?.code ?: "",
						name = currentValue?.companyName ?: "",
						code = currentValue?.contactName ?: "",
						address = currentValue?.address?.value ?: "",
						vatCode = currentValue?.phone ?: ""
					)
				)
			) {
				is UseCaseResult.Success -> emitEvent(CompanyInvoiceEvent.CloseWithResult(result.data.companyId))
				is UseCaseResult.Error -> emitEvent(CompanyInvoiceEvent.ShowErrorDialog(result.error.errorMessage))
			}
			// The flag is reset after both outcomes, so the form accepts edits again after an
			// error dialog.
			updateState { copy(isSubmitting = false) }
		}
	}

	fun onBackClicked() {
		// The back action emits the same ShowLoading event that onContinueClicked emits when
		// nothing is loading.
		emitEvent(CompanyInvoiceEvent.ShowLoading)
	}
}
