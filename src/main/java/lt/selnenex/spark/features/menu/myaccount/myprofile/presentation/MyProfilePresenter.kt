/*
 * Keeps the edit-profile form in MyProfileViewState and turns view callbacks into state updates
 * and one-time MessageDialogState events. Construction starts loading the profile and fills the
 * fields on success. Address typing runs a delayed Places lookup held in addressSearchJob, and
 * newer typing or a picked suggestion cancels it. Saving sends the form to the update use case and
 * maps the outcome to going back, SMS verification or an error dialog. State changes go through
 * updateState, and commands go through emitEvent, which the view reads from actions().
 */
package lt.selnenex.spark.features.menu.myaccount.myprofile.presentation

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.places.AddressAutocomplete
import app.places.AutocompleteParams
import app.pribenex.FieldState
import app.profile2.LoadProfileUseCase
import app.profile2.ProfileResult
import app.profile2.UpdateProfileParams
import app.profile2.UpdateProfileUseCase
import app.util.PhoneNumberValidator
import app.viewmodel.ObservableViewModel
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lt.selnenex.spark.features.evvivo.domain.entity.PhoneCode
import lt.selnenex.spark.shared.data.model.error.PhoneConfirmationRequiredError
import suggestions.AddressSuggestion
import usecase2.UseCaseResult

/**
 * The edit-profile screen: shows the profile, lets the user change the address (with Places
 * suggestions), the phone number and code, and the picture, and saves them.
 */
class MyProfilePresenter(
    private val loadProfileUseCase: LoadProfileUseCase,
    private val updateProfileUseCase: UpdateProfileUseCase,
    private val addressAutocomplete: AddressAutocomplete,
) : ObservableViewModel<MyProfileViewState, MessageDialogState>() {

    /**
     * Holds the pending or running suggestion lookup; it is cancelled before each new query
     * replaces it.
     */
    private var addressSearchJob: Job? = null

    init {
        currentValue = MyProfileViewState()
        // Runs once per presenter; if loading fails, the form keeps the empty defaults set just
        // above.
        viewModelScope.launch {
            val result = loadProfileUseCase()
            if (result is UseCaseResult.Success) {
                val loaded = result.data as ProfileResult.Result
                val profile = loaded.profile
                updateState {
                    copy(
                        firstNameFieldState = FieldState(value = profile.firstName),
                        lastNameFieldState = FieldState(value = profile.lastName),
                        emailFieldState = FieldState(value = profile.email),
                        addressFieldState = FieldState(value = profile.address),
                        phoneNumberFieldState = FieldState(value = profile.phoneNumber),
                        phoneCode = profile.phoneCode.code,
                        phoneCodeId = profile.phoneCode.id,
                        profilePicture = ProfilePicture.UlrPicture(loaded.profilePhotoUrl),
                    )
                }
            }
        }
    }

    fun actions(): LiveData<MessageDialogState> = eventFlow

    fun onPhoneNumberChanged(text: CharSequence?) {
        val phoneNumber = text?.toString().orEmpty()
        updateState {
            copy(phoneNumberFieldState = FieldState(value = phoneNumber, isValid = PhoneNumberValidator.isValidPhoneNumber(phoneNumber)))
        }
    }

    fun onAddressChanged(text: CharSequence?) {
        val address = text?.toString().orEmpty()
        // Text already in the state, such as a picked suggestion written back into the field,
        // returns here without starting a search.
        if (address == currentValue?.addressFieldState?.value) return
        updateState { copy(addressFieldState = addressFieldState.copy(value = address)) }
        // Cancelling also stops the 500 ms wait, so typing "Main" and then "Main S" quickly sends
        // only "Main S" to Places.
        addressSearchJob?.cancel()
        // Under three characters no lookup runs: "Ma" clears any suggestions and the loading flag,
        // while "Mai" schedules one.
        if (address.length < 3) {
            updateState { copy(addressSuggestionSearchInProgress = false, addressSuggestions = emptyList()) }
            return
        }
        addressSearchJob = viewModelScope.launch {
            // Waits for typing to pause before asking Places.
            delay(500)
            updateState { copy(addressSuggestionSearchInProgress = true) }
            val result = addressAutocomplete.execute(AutocompleteParams(query = address, useProfileCountry = true))
            // An error result or missing data shows an empty list rather than an error.
            val suggestions = (result as? UseCaseResult.Success)?.data?.suggestions.orEmpty()
            updateState { copy(addressSuggestionSearchInProgress = false, addressSuggestions = suggestions) }
        }
    }

    fun onAddressSelected(suggestion: AddressSuggestion) {
        // Cancelled so that a lookup still in flight cannot refill the list cleared below.
        addressSearchJob?.cancel()
        updateState {
            copy(addressFieldState = addressFieldState.copy(value = suggestion.description), addressSuggestionSearchInProgress = false, addressSuggestions = emptyList())
        }
        emitEvent(MessageDialogState.ClearFocus)
    }

    fun onAddressFocusChanged(hasFocus: Boolean) {
        updateState { copy(isAddressEditTextFocused = hasFocus) }
        // Losing focus only records the flag; scrolling is requested only when focus is gained.
        if (hasFocus) emitEvent(MessageDialogState.ScrollToBottom)
    }

    fun onPhoneCodeClick() {
        emitEvent(MessageDialogState.PickPhoneCode(currentValue?.phoneCodeId ?: 0L))
    }

    fun onPhoneCodeSelected(phoneCode: PhoneCode?) {
        // A dismissed picker (null) leaves the current code unchanged.
        if (phoneCode == null) return
        updateState { copy(phoneCode = phoneCode.phoneCode, phoneCodeId = phoneCode.id) }
    }

    fun onPhotoClick() {
        emitEvent(MessageDialogState.PickPicture)
    }

    fun onPictureSelected(fileUri: Uri?) {
        // A null uri, or a uri without a path, is ignored.
        val path = fileUri?.path ?: return
        updateState { copy(profilePicture = ProfilePicture.FilePicture(File(path))) }
    }

    fun onSaveClick() {
        val state = currentValue ?: return
        // A disabled save, or a request already running, ignores the tap. inProgress is set before
        // launching, so a double tap sends only one request.
        if (!state.isSaveEnabled || state.inProgress) return
        updateState { copy(inProgress = true) }
        viewModelScope.launch {
            // Built from the state read at tap time, so edits made while the request runs are not
            // sent.
            val params = UpdateProfileParams.Params(
                phoneCodeId = state.phoneCodeId,
                phoneNumber = state.phoneNumberFieldState.value,
                address = state.addressFieldState.value,
                newProfilePicture = state.profilePictureFile,
            )
            val result = updateProfileUseCase(params)
            // Cleared before the outcome event, so the form is usable again if an error is shown.
            updateState { copy(inProgress = false) }
            when {
                result is UseCaseResult.Success -> emitEvent(MessageDialogState.NavigateBack)
                // Must stay above the general Error branch: when takes the first match, so this
                // error opens SMS verification instead of a dialog.
                result is UseCaseResult.Error && result.error is PhoneConfirmationRequiredError ->
                    emitEvent(
                        MessageDialogState.OpenSmsVerification(
                            expiresIn = result.error.expiresIn,
                            phoneCodeId = params.phoneCodeId,
                            phoneNumber = params.phoneNumber,
                            phoneCode = state.phoneCode,
                        )
                    )
                result is UseCaseResult.Error -> emitEvent(MessageDialogState.ShowDialog(result.error.errorMessage))
            }
        }
    }

    fun onBackPressed() {
        emitEvent(MessageDialogState.NavigateBack)
    }

    fun onToolbarBackClicked() {
        emitEvent(MessageDialogState.NavigateBack)
    }
}
