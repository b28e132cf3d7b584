/*
 * Drives an add-card form. Input setters trim or filter values and write them into one
 * MutableStateFlow, which the screen reads as uiState. One-off outcomes go through a buffered
 * channel, exposed as countries, and observeUiEventsJob consumes them. Typing a company name or an
 * address starts a delayed search; a new query or a selection cancels the pending search job. The
 * country list loads at construction and again on demand while the cached list is empty, and
 * submitCard sends the whole form to addCreditCardUseCase, with isLoading blocking a second submit
 * and pausing searches.
 */
package app.addcard

import android.Manifest.permission.CAMERA
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.payment.card.ActionButton
import app.payment.card.AddCardError
import app.payment.card.AddCreditCardUseCase
import app.payment.card.AddCreditCardUseCaseParams
import app.payment.card.BaseBinding
import app.places.AddressAutocomplete
import app.places.AutocompleteParams
import app.usecases.ActivePromoLoadUseCase
import app.usecases.RefreshProfileUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.selnenex.spark.features.selectcountries.domain.entity.Country
import lt.selnenex.spark.shared.companyautocomplete.domain.entity.AutoCompleteCompany
import repository.PermissionsRepository
import countries.GetAvailableCountriesUseCase
import suggestions.AddressSuggestion
import companysuggestions.GetCompanySuggestions
import companysuggestions.GetCompanySuggestionsUseCase
import settings2.ProfileRepository
import usecase2.UseCaseResult
import util.RandomTestData

/**
 * The two country use cases have the same type: the first is used once at construction, and the
 * second is used by loadCountriesIfNeeded.
 */
class AddCreditCardViewModel(
    permissionsRepository: PermissionsRepository,
    profileRepository: ProfileRepository,
    private val fetchAvailableCountriesUseCase: GetAvailableCountriesUseCase,
    private val getAvailableCountriesUseCase: GetAvailableCountriesUseCase,
    private val getCompanySuggestionsUseCase: GetCompanySuggestionsUseCase,
    private val getAddressSuggestionsUseCase: AddressAutocomplete,
    private val addCreditCardUseCase: AddCreditCardUseCase,
    private val getActivePromoUseCase: ActivePromoLoadUseCase,
    private val refreshProfileUseCase: RefreshProfileUseCase,
) : ViewModel() {

    /**
     * The constructor parameter is kept as a property so that requestCameraPermission can use it
     * after construction.
     */
    private val permissionsRepository = permissionsRepository

    /**
     * Holds the pending debounced search, so each new query, or a selection, can cancel it before
     * its result lands.
     */
    private var companySearchJob: Job? = null
    private var addressSearchJob: Job? = null
    /**
     * A one-shot flag: the next loadCountriesIfNeeded call clears it and returns without showing
     * the list.
     */
    private var suppressNextLoad: Boolean = false

    /**
     * userProfileHasAddress is read once, here; a null profile or address, or an empty address,
     * gives false.
     */
    private val state = MutableStateFlow(
        AddCardFormViewState(
            userProfileHasAddress = profileRepository.profileFlow.value?.address?.isNotEmpty() == true,
        ),
    )
    val uiState = state.asStateFlow()

    /**
     * BUFFERED lets trySend queue events without suspending while no collector is active;
     * receiveAsFlow hands each event to only one collector.
     */
    private val events = Channel<AddCardFormEvent>(Channel.BUFFERED)
    val countries = events.receiveAsFlow()

    init {
        // Promo and country loading run as sibling coroutines in parallel; an Error result leaves
        // the state as it was.
        viewModelScope.launch {
            launch {
                val result = getActivePromoUseCase.execute()
                if (result is UseCaseResult.Success) {
                    state.update {
                        // data may be null, in which case both promo fields become null.
                        it.copy(promoDescription = result.data?.addCardDetailsText, promoImageUrl = result.data?.logoUrl)
                    }
                }
            }
            launch {
                val result = fetchAvailableCountriesUseCase.execute()
                if (result is UseCaseResult.Success) {
                    state.update {
                        it.copy(availableCountries = result.data)
                    }
                }
            }
        }
    }

    /**
     * trySend never suspends, so it can be called from non-suspending code; its result is ignored.
     */
    private fun sendEvent(event: AddCardFormEvent) = events.trySend(event)

    /**
     * Delivers the one-off events to the screen's callbacks until the caller's scope ends; an error
     * message becomes the form's dialog.
     */
    suspend fun observeUiEventsJob(
        onOpenScanCardActivity: () -> Unit,
        onOpenAddCardStatusScreen: () -> Unit,
        on3DSRequested: (String) -> Unit,
    ) = countries.collect { event ->
        when (event) {
            // Only ShowError changes the state; the other events go straight to the screen's
            // callbacks.
            CameraPermissionGranted -> onOpenScanCardActivity()
            CardAdded -> onOpenAddCardStatusScreen()
            is ThreeDSecureRequested -> on3DSRequested(event.htmlForm)
            is ShowError -> state.update { it.copy(dialog = AddCardFormDialogState.GenericError(event.message)) }
        }
    }

    private fun searchAddresses(query: String) {
        // Returns while a submit is in flight, before cancelling, so a search that is already
        // pending still completes.
        if (state.value.isLoading) return

        // Cancelling first means only the latest query reaches the use case: typing "abc" then
        // "abcd" within 500 ms sends only "abcd".
        addressSearchJob?.cancel()
        // Queries under three characters, such as "ab", clear the suggestions and the spinner
        // without searching.
        if (query.length < 3) {
            state.update {
                it.copy(
                    addressSearchInProgress = false,
                    addressSuggestions = emptyList()
                )
            }
            return
        }

        addressSearchJob = viewModelScope.launch {
            state.update { it.copy(addressSearchInProgress = true) }

            delay(500)

            // The country filter uses countryCode; a null or empty code passes an empty list.
            val selectedCountry = state.value.country?.countryCode
            val countries = listOfNotNull(selectedCountry.takeUnless { it.isNullOrEmpty() })

            val result = getAddressSuggestionsUseCase.execute(
                params = AutocompleteParams(
                    query = query,
                    countries = countries
                )
            )
            if (result is UseCaseResult.Success) {
                state.update {
                    it.copy(
                        addressSearchInProgress = false,
                        addressSuggestions = result.data.suggestions,
                        showAddressSuggestions = true
                    )
                }
            } else {
                state.update { it.copy(addressSearchInProgress = false, addressSuggestions = emptyList()) }
            }
        }
    }

    private fun searchCompanies(query: String) {
        companySearchJob?.cancel()

        // Company search uses the country's code field, not countryCode, and with no country
        // selected it never searches.
        val selectedCountryCode = state.value.country?.code ?: ""

        if (query.length < 3 || selectedCountryCode.isEmpty()) {
            state.update {
                it.copy(
                    companySearchInProgress = false,
                    companySuggestions = emptyList()
                )
            }
            return
        }

        companySearchJob = viewModelScope.launch {
            state.update { it.copy(companySearchInProgress = true) }

            // Debounce window; each call to searchCompanies cancels the previous job first, so a
            // cancelled job never clears companySearchInProgress and the newer job owns the flag.
            delay(500)

            val result = getCompanySuggestionsUseCase.execute(
                params = GetCompanySuggestions.Params(
                    query = query,
                    countryCode = selectedCountryCode
                )
            )
            when (result) {
                is UseCaseResult.Success -> {
                    state.update {
                        it.copy(
                            companySearchInProgress = false,
                            companySuggestions = result.data.suggestions,
                            showCompanySuggestions = true
                        )
                    }
                }

                is UseCaseResult.Error -> state.update {
                    it.copy(companySearchInProgress = false, companySuggestions = emptyList())
                }
            }
        }
    }

    /**
     * Copies the company's VAT code, name, address and code into the form; cancelling first stops
     * a late search result from replacing the cleared suggestions.
     */
    fun selectCompany(company: AutoCompleteCompany) {
        companySearchJob?.cancel()
        state.update {
            it.copy(
                companyVATNumber = company.vatCode,
                companyName = company.name,
                billingAddress = company.address,
                companyCode = company.code,
                addressSuggestions = emptyList(),
                companySuggestions = emptyList()
            )
        }
    }

    fun hideCompanySuggestions() {
        state.update {
            it.copy(
                showCompanySuggestions = false
            )
        }
    }

    /**
     * Despite its name, this writes companyVATNumber, truncated to 120 characters.
     */
    fun setAddressLine(text: String) {
        if (state.value.companyVATNumber == text) return
        state.update {
            it.copy(
                companyVATNumber = text.take(120),
            )
        }
    }

    /**
     * A call is skipped if suppressSearchTemporarily ran within the last 200 ms. Otherwise it
     * shows the cached list, or fetches it and then shows it.
     */
    fun loadCountriesIfNeeded() {
        if (suppressNextLoad) {
            suppressNextLoad = false
            return
        }

        if (!state.value.availableCountries.isNullOrEmpty()) {
            state.update {
                it.copy(
                    showAvailableCountries = true,
                )
            }
            return
        }

        viewModelScope.launch {
            when (val result = getAvailableCountriesUseCase.execute()) {
                is UseCaseResult.Success -> {
                    state.update {
                        it.copy(
                            availableCountries = result.data,
                            dialog = null,
                            showAvailableCountries = true,
                        )
                    }
                }

                is UseCaseResult.Error -> {
                    // On failure the cached list becomes empty rather than null, so the next call
                    // fetches again.
                    state.update {
                        it.copy(
                            availableCountries = emptyList(),
                            dialog = AddCardFormDialogState.GenericError(
                                message = result.error.errorMessage
                            ),
                            showAvailableCountries = false,
                        )
                    }
                }
            }
        }
    }

    /**
     * Hides the country list and makes the next loadCountriesIfNeeded call do nothing.
     */
    fun suppressSearchTemporarily() {
        suppressNextLoad = true
        state.update {
            it.copy(
                showAvailableCountries = false
            )
        }

        // Clear the flag after a short delay
        viewModelScope.launch {
            delay(200)
            // The flag resets even if no load consumed it, so the suppression lasts at most 200
            // ms.
            suppressNextLoad = false
        }
    }

    fun selectCountry(country: Country) {
        state.update {
            it.copy(
                country = country,
                showAvailableCountries = false,
            )
        }
    }

    fun setCvv(text: String) {
        if (state.value.cardCvv == text) return
        // Input longer than 4 characters is ignored, leaving the old value; otherwise only digits
        // are kept, so "12a" becomes "12".
        if (text.length <= 4) {
            val digitsOnly = text.filter { it.isDigit() }
            state.update { it.copy(cardCvv = digitsOnly) }
        }
    }

    fun dismissDialog() {
        state.update {
            it.copy(
                dialog = null,
            )
        }
    }

    /**
     * Fills the card fields with fixed values and a random holder name from RandomTestData.
     */
    fun fillTestCard() {
        state.update {
            val randomName = RandomTestData.randomCardHolderName
            it.copy(
                holderName = randomName,
                cardNumber = "4917610000000000",
                cardExpiryDate = "0330",
                cardCvv = "737"
            )
        }
    }

    fun setCardHolderName(text: String) {
        // The check compares the raw text, while the stored value is cut to 120 characters.
        if (state.value.holderName == text) return
        state.update { it.copy(holderName = text.take(120)) }
    }

    fun toggleCompanyCard() {
        state.update { it.copy(isCompanyCard = !it.isCompanyCard) }
    }

    fun requestCameraPermission() {
        viewModelScope.launch {
            // Suspends until the repository returns a result; a denial sends nothing.
            val isAllowed = permissionsRepository.requestPermissions(permissions = arrayOf(CAMERA))

            if (isAllowed) {
                sendEvent(CameraPermissionGranted)
            }
        }
    }

    /**
     * A grant refreshes the profile and then sends CardAdded; a denial opens the
     * NoInternetConnection dialog.
     */
    fun onCameraPermissionResult(isAllowed: Boolean) {
        if (isAllowed) {
            viewModelScope.launch {
                refreshProfileUseCase.execute()
                sendEvent(CardAdded)
            }
        } else {
            state.update {
                it.copy(dialog = AddCardFormDialogState.NoInternetConnection)
            }
        }
    }

    fun submitCard() {
        // The guard reads isLoading before launching; the flag itself is set inside the coroutine.
        if (state.value.isLoading) return

        viewModelScope.launch {
            state.update { it.copy(isLoading = true) }
            // Each field is read from the current state when the params are built.
            val validationResult = addCreditCardUseCase.execute(
                params = AddCreditCardUseCaseParams(
                    cardHolderName = state.value.holderName,
                    expiration = state.value.cardExpiryDate,
                    cvv = state.value.cardCvv,
                    cardNumber = state.value.cardNumber,
                    billingAddress = state.value.billingAddress,
                    isCompany = state.value.isCompanyCard,
                    companyCode = state.value.companyCode,
                    companyName = state.value.companyName,
                    companyVATNumber = state.value.companyVATNumber,
                    companyCountry = state.value.country,
                    userProfileHasAddress = state.value.userProfileHasAddress
                )
            )
            when (validationResult) {
                is UseCaseResult.Success -> {
                    // The use case can succeed with Done, with an AddCardError shown as the error
                    // dialog through the event flow, or with a BaseBinding whose redirect becomes
                    // a 3-D Secure request.
                    when (val result = validationResult.data) {
                        ActionButton.Done -> {
                            sendEvent(CardAdded)
                        }

                        is AddCardError -> {
                            sendEvent(ShowError(result.message))
                        }

                        is BaseBinding -> sendEvent(ThreeDSecureRequested(result.redirect))
                    }
                }

                is UseCaseResult.Error -> {
                    state.update {
                        it.copy(
                            dialog = AddCardFormDialogState.GenericError(validationResult.error.errorMessage),
                        )
                    }
                }
            }
            // Runs after both branches, so the form accepts a new submit whether the card was
            // added or rejected.
            state.update { it.copy(isLoading = false) }
        }
    }

    fun onAddressQueryChanged(text: String) {
        if (state.value.isLoading) return
        // Compares the raw text; the stored address is truncated to 120 characters, but the search
        // uses the full text.
        if (state.value.billingAddress == text) return

        state.update { formState ->
            formState.copy(
                billingAddress = text.take(120),
                showAddressSuggestions = true
            )
        }
        searchAddresses(text)
    }

    fun setAddressFocused(focused: Boolean) {
        // Focus controls both the focus flag and whether the suggestions are shown.
        state.update { it.copy(isAddressTextFieldFocused = focused, showAddressSuggestions = focused) }
    }

    fun selectAddress(address: AddressSuggestion) {
        // Cancels any pending search so its result cannot refill the suggestions after the user
        // picks one.
        addressSearchJob?.cancel()
        state.update {
            it.copy(
                billingAddress = address.displayText,
                addressSuggestions = emptyList()
            )
        }
    }

    fun hideAddressSuggestions() {
        state.update { it.copy(showAddressSuggestions = false) }
    }

    fun setExpiry(text: String) {
        if (state.value.cardExpiryDate == text) return
        // Only the first four characters are kept, so "03301" is stored as "0330".
        state.update { it.copy(cardExpiryDate = text.take(4)) }
    }

    fun setCardNumberDigits(raw: String) {
        if (state.value.cardNumber == raw) return
        // Raw input of up to 17 characters is accepted, and its digits are kept, so "4111 1111"
        // becomes "41111111"; longer input is ignored.
        if (raw.length <= 17) {
            val digitsOnly = raw.filter { it.isDigit() }
            state.update { it.copy(cardNumber = digitsOnly) }
        }
    }

    /**
     * Unlike setCardNumberDigits, this stores the value as given, with no filtering or length
     * limit.
     */
    fun setCardNumber(cardNumber: String) {
        state.update {
            it.copy(cardNumber = cardNumber)
        }
    }

    fun setCompanyCode(text: String) {
        if (state.value.companyCode == text) return
        state.update { it.copy(companyCode = text.take(120)) }
    }

    /**
     * Like onAddressQueryChanged: ignored while loading, stores at most 120 characters and
     * searches with the full text.
     */
    fun onCompanyQueryChanged(text: String) {
        if (state.value.isLoading) return
        if (state.value.companyName == text) return

        state.update { formState ->
            formState.copy(
                companyName = text.take(120),
                showCompanySuggestions = true
            )
        }
        searchCompanies(text)
    }

    fun setCompanyNameFocused(focused: Boolean) {
        state.update {
            // Focus controls both the focus flag and whether the company suggestions are shown.
            it.copy(isCompanyTextFieldFocused = focused, showCompanySuggestions = focused)
        }
    }

}
