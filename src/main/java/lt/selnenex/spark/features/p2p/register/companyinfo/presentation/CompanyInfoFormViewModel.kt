/*
 * Holds a company-host registration form as one immutable state in a StateFlow, which the UI
 * observes and changes only through the public handlers. Each text handler ignores unchanged
 * input, truncates it and sets the field valid again. Name and address edits also start debounced
 * suggestion searches in cancellable jobs. Submitting sends the current state to the registration
 * use case. Validation errors go onto their fields and other errors become a dialog. On success
 * the host status is set and a membership action is emitted. The UI must clear one-shot actions
 * with onActionHandled.
 */
package lt.selnenex.spark.features.p2p.register.companyinfo.presentation

import suggestions.AddressSuggestion
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import companyinfo.CompanyInfoFormViewState
import companyinfo.ErrorDialog
import companyinfo.TortaZaDialog
import companyinfo.MyMembershipAction
import companyinfo.EvviVo
import companysuggestions.GetCompanySuggestions
import companysuggestions.GetCompanySuggestionsUseCase
import p2p.host.GetUserPhoneCodeIdUseCase
import p2p.host.SetHostStatusUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.selnenex.spark.features.p2p.register.companyinfo.domain.error.RegisterCompanyHostValidationError
import lt.selnenex.spark.features.evvivo.domain.entity.PhoneCode
import lt.selnenex.spark.shared.companyautocomplete.domain.entity.AutoCompleteCompany
import app.places.AddressAutocomplete
import app.places.AutocompleteParams
import registration.RegisterCompanyHostUseCase
import registration.RegisterCompanyHostUseCaseParams
import usecase2.UseCaseResult

/**
 * The phone code use case is called once, from init. The suggestion and registration use cases all
 * return UseCaseResult, which the handlers branch on.
 */
class CompanyInfoFormViewModel(
    savedStateHandle: SavedStateHandle,
    private val getCompanySuggestionsUseCase: GetCompanySuggestionsUseCase,
    private val getAddressSuggestionsUseCase: AddressAutocomplete,
    private val registerCompanyHostUseCase: RegisterCompanyHostUseCase,
    private val markCarAsReviewedUseCase: SetHostStatusUseCase,
    private val getUserPhoneCodeUseCase: GetUserPhoneCodeIdUseCase,
) : ViewModel() {
    /**
     * Only carId comes from the navigation arguments; every other field starts at the state
     * class's defaults until the user or init fills it.
     */
    private val mutableState = MutableStateFlow(
        CompanyInfoFormViewState(
            carId = CompanyInfoFormFragmentArgs.fromSavedStateHandle(savedStateHandle).carId,
        ),
    )
    val state: StateFlow<CompanyInfoFormViewState> = mutableState.asStateFlow()
    /**
     * Holds the company search that is still running, so a newer query can cancel it before its
     * result lands in the state.
     */
    private var companySearchJob: Job? = null
    /**
     * Works like companySearchJob, but for address suggestions.
     */
    private var addressSearchJob: Job? = null
    private val emailRegex =
        Regex("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9-]+(?:\\.[a-zA-Z0-9-]+)*$")

    init {
        // If the lookup fails, phoneCode and phoneCodeId keep their defaults and no error is
        // shown.
        viewModelScope.launch {
            val phoneCodeResult = getUserPhoneCodeUseCase.execute()
            if (phoneCodeResult is UseCaseResult.Success) {
                val userPhoneCode = phoneCodeResult.data
                mutableState.update { currentState ->
                    currentState.copy(
                        phoneCode = userPhoneCode.phoneCode,
                        phoneCodeId = userPhoneCode.phoneCodeId,
                    )
                }
            }
        }
    }

    fun onNameChanged(text: String) {
        val name = state.value.name
        // Skipping identical text means the UI echoing the current value back does not restart the
        // company search.
        if (state.value.isLoading || text == name.value) {
            return
        }
        // Setting isValid to true clears the invalid mark left by an earlier submit as soon as the
        // user edits the field.
        mutableState.update {
            it.copy(
                name = it.name.copy(
                    value = text.take(120),
                    isValid = true,
                ),
            )
        }
        // The search gets the text as typed, not the truncated value stored above.
        searchCompany(text)
    }

    fun onCompanySelected(company: AutoCompleteCompany) {
        // Cancelling first stops a pending search from refilling companySuggestions after the user
        // has picked a company.
        companySearchJob?.cancel()
        // Fills name, code, VAT and address at once from the chosen company and closes both
        // suggestion lists.
        mutableState.update {
            it.copy(
                name = it.name.copy(
                    value = company.name,
                    isValid = true,
                ),
                companyCode = it.companyCode.copy(
                    value = company.code,
                    isValid = true,
                ),
                vatNumber = it.vatNumber.copy(
                    value = company.vatCode,
                    isValid = true,
                ),
                address = it.address.copy(
                    value = company.address,
                    isValid = true,
                ),
                addressSuggestions = emptyList(),
                companySuggestions = emptyList(),
                companySearchInProgress = false,
            )
        }
    }

    fun dismissDialog() {
        mutableState.update { currentState ->
            currentState.copy(
                dialog = null,
            )
        }
    }

    fun onCompanyCodeChanged(text: String) {
        val companyCode = state.value.companyCode
        // Unlike name and address, this field can be edited while a submit is loading.
        if (text == companyCode.value) {
            return
        }
        mutableState.update {
            it.copy(
                companyCode = it.companyCode.copy(
                    value = text.take(120),
                    isValid = true,
                ),
            )
        }
    }

    fun onVatNumberChanged(text: String) {
        val vatNumber = state.value.vatNumber
        if (text == vatNumber.value) {
            return
        }
        mutableState.update {
            it.copy(
                vatNumber = it.vatNumber.copy(
                    value = text.take(120),
                    isValid = true,
                ),
            )
        }
    }

    fun onPhoneCodeSelected(code: PhoneCode?) {
        // A null selection leaves the current code unchanged.
        if (state.value.isLoading || code == null) {
            return
        }
        // The phone number is marked valid again because country code errors are shown on the
        // phone number field (see applyValidationErrors).
        mutableState.update {
            it.copy(
                phoneCode = code.phoneCode,
                phoneCodeId = code.id,
                phoneNumber = it.phoneNumber.copy(
                    isValid = true,
                ),
            )
        }
    }

    fun onPhoneNumberChanged(text: String) {
        val phoneNumber = state.value.phoneNumber
        if (text == phoneNumber.value) {
            return
        }
        // Truncated to 16 characters rather than the 120 used by the other text fields.
        mutableState.update {
            it.copy(
                phoneNumber = it.phoneNumber.copy(
                    value = text.take(16),
                    isValid = true,
                ),
            )
        }
    }

    fun onAddressChanged(text: String) {
        val address = state.value.address
        if (state.value.isLoading || text == address.value) {
            return
        }
        mutableState.update {
            it.copy(
                address = it.address.copy(
                    value = text.take(120),
                    isValid = true,
                ),
            )
        }
        searchAddress(text)
    }

    fun selectAddress(address: AddressSuggestion) {
        // Cancelling first stops a late search from reopening the list that this selection closes.
        addressSearchJob?.cancel()
        mutableState.update {
            it.copy(
                address = it.address.copy(
                    value = address.description,
                    isValid = true,
                ),
                addressSuggestions = emptyList(),
                addressSearchInProgress = false,
            )
        }
    }

    fun onEmailChanged(text: String) {
        val email = state.value.email
        if (text == email.value) {
            return
        }
        // The regex checks the full text before truncation. Its result goes into the separate
        // emailIsValid flag, while email.isValid is still reset to true.
        val emailIsValid = emailRegex.matches(text)
        mutableState.update {
            it.copy(
                email = it.email.copy(
                    value = text.take(120),
                    isValid = true,
                ),
                emailIsValid = emailIsValid,
            )
        }
    }

    fun onBankAccountNumberChanged(text: String) {
        val currentBankAccountNumber = state.value.bankAccountNumber
        // Non-digits are stripped before the comparison, e.g. "LT12 34" becomes "1234". Typing
        // only a space therefore leaves the state unchanged.
        val digitsOnly = text.filter(Char::isDigit)
        if (currentBankAccountNumber.value == digitsOnly) {
            return
        }
        mutableState.update {
            it.copy(
                bankAccountNumber = it.bankAccountNumber.copy(
                    value = digitsOnly.take(120),
                    isValid = true,
                ),
            )
        }
    }

    fun submit() {
        // Blocks a second submit while the first is still running.
        if (state.value.isLoading) {
            return
        }
        viewModelScope.launch {
            // viewModelScope runs on Dispatchers.Main.immediate, so a call from the main thread
            // sets isLoading here before launch returns. That makes the check above effective
            // against quick double taps.
            mutableState.update { currentState ->
                currentState.copy(
                    isLoading = true,
                )
            }
            // Every value is read from the state at this moment. The person type is always fixed
            // as a company (isPrivatePerson = false).
            val result = registerCompanyHostUseCase.execute(
                RegisterCompanyHostUseCaseParams(
                    isPrivatePerson = false,
                    phoneCodeId = state.value.phoneCodeId.toInt(),
                    name = state.value.name.value,
                    phoneNumber = state.value.phoneNumber.value,
                    companyAddress = state.value.address.value,
                    companyCode = state.value.companyCode.value,
                    email = state.value.email.value,
                    vatCode = state.value.vatNumber.value,
                    bankAccount = state.value.bankAccountNumber.value,
                ),
            )
            when (result) {
                is UseCaseResult.Error -> {
                    val error = result.error
                    // Field-level errors are shown on the form; any other error becomes a dialog
                    // with its errorMessage.
                    if (error is RegisterCompanyHostValidationError) {
                        applyValidationErrors(error)
                    } else {
                        mutableState.update { currentState ->
                            currentState.copy(
                                isLoading = false,
                                dialog = ErrorDialog(error.errorMessage),
                            )
                        }
                    }
                }
                is UseCaseResult.Success -> {
                    // The result of this call is not checked, so navigation happens whether or not
                    // it succeeds.
                    markCarAsReviewedUseCase.execute(state.value.carId)
                    navigateToMembershipFlow()
                }
            }
        }
    }

    /**
     * Emitted as an action, so it stays set until onActionHandled clears it.
     */
    fun showTortaZaDialog() {
        mutableState.update { currentState ->
            currentState.copy(
                action = TortaZaDialog,
            )
        }
    }

    fun onActionHandled() {
        mutableState.update { currentState ->
            currentState.copy(
                action = null,
            )
        }
    }

    /**
     * Ignored while submitting. The action carries the current phoneCodeId.
     */
    fun showEvviVo() {
        if (state.value.isLoading) {
            return
        }
        mutableState.update {
            it.copy(
                action = EvviVo(it.phoneCodeId),
            )
        }
    }

    /**
     * Each non-null message marks its field invalid with that text. Both phoneNumber and
     * countryPhoneCodeId target the phone number field, so when both are present the country code
     * message is applied last and wins.
     */
    private fun applyValidationErrors(error: RegisterCompanyHostValidationError) {
        mutableState.update { it.copy(isLoading = false) }
        error.name?.let { msg -> mutableState.update { it.copy(name = it.name.copy(isValid = false, errorMessage = msg)) } }
        error.address?.let { msg -> mutableState.update { it.copy(address = it.address.copy(isValid = false, errorMessage = msg)) } }
        error.code?.let { msg -> mutableState.update { it.copy(companyCode = it.companyCode.copy(isValid = false, errorMessage = msg)) } }
        error.phoneNumber?.let { msg -> mutableState.update { it.copy(phoneNumber = it.phoneNumber.copy(isValid = false, errorMessage = msg)) } }
        error.countryPhoneCodeId?.let { msg -> mutableState.update { it.copy(phoneNumber = it.phoneNumber.copy(isValid = false, errorMessage = msg)) } }
        error.email?.let { msg -> mutableState.update { it.copy(email = it.email.copy(isValid = false, errorMessage = msg)) } }
        error.bankAccountNumber?.let { msg -> mutableState.update { it.copy(bankAccountNumber = it.bankAccountNumber.copy(isValid = false, errorMessage = msg)) } }
    }

    /**
     * Clears loading and emits MyMembershipAction, which the UI handles and then clears with
     * onActionHandled.
     */
    private fun navigateToMembershipFlow() {
        mutableState.update { currentState ->
            currentState.copy(
                isLoading = false,
                action = MyMembershipAction,
            )
        }
    }

    private fun searchCompany(query: String) {
        companySearchJob?.cancel()

        // Queries shorter than three characters send no request; e.g. "ab" just empties the list
        // and hides the spinner.
        if (query.length < 3) {
            mutableState.update {
                it.copy(
                    companySuggestions = emptyList(),
                    companySearchInProgress = false,
                )
            }
            return
        }

        // The spinner shows at once, but the request only runs after the delay. If another
        // keystroke cancels the job during the delay, no request is sent, so typing "abc" then
        // "abcd" within 500 ms queries only "abcd".
        companySearchJob = viewModelScope.launch {
            mutableState.update {
                it.copy(
                    companySearchInProgress = true,
                )
            }

            // Debounce typing before querying suggestions
            delay(500)

            // A failed search empties the list with no message to the user.
            when (val result = getCompanySuggestionsUseCase.execute(
                GetCompanySuggestions.Params(
                    query = query,
                    useProfileCountry = true,
                ),
            )) {
                is UseCaseResult.Success -> mutableState.update { state ->
                    state.copy(
                        companySearchInProgress = false,
                        companySuggestions = result.data.companies,
                    )
                }
                is UseCaseResult.Error -> mutableState.update { state ->
                    state.copy(
                        companySearchInProgress = false,
                        companySuggestions = emptyList(),
                    )
                }
            }
        }
    }

    private fun searchAddress(query: String) {
        // No address search starts while a submit is loading.
        if (state.value.isLoading) {
            return
        }
        addressSearchJob?.cancel()

        if (query.length < 3) {
            mutableState.update {
                it.copy(
                    addressSuggestions = emptyList(),
                    addressSearchInProgress = false,
                )
            }
            return
        }

        addressSearchJob = viewModelScope.launch {
            mutableState.update {
                it.copy(
                    addressSearchInProgress = true,
                )
            }

            // Debounce typing before querying suggestions
            delay(500)

            // Any result other than Success clears the address list and hides the spinner.
            when (val result = getAddressSuggestionsUseCase.execute(
                AutocompleteParams(
                    query = query,
                    useProfileCountry = true,
                ),
            )) {
                is UseCaseResult.Success -> mutableState.update { state ->
                    state.copy(
                        addressSearchInProgress = false,
                        addressSuggestions = result.data.suggestions,
                    )
                }
                else -> mutableState.update { state ->
                    state.copy(
                        addressSearchInProgress = false,
                        addressSuggestions = emptyList(),
                    )
                }
            }
        }
    }
}
