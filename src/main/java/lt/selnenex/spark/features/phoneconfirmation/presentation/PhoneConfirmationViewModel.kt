/*
 * Holds the phone screen's state and turns its taps into events. The state starts empty and takes
 * the profile's code and number once that fetch succeeds; edits and picker choices then update it.
 * Send passes the code id and number to the update use case. A success closes the screen, a
 * PhoneConfirmationRequiredError opens SMS-code verification with the error's expiry and the sent
 * values, and any other error is shown with its message.
 */
package lt.selnenex.spark.features.phoneconfirmation.presentation

import androidx.lifecycle.viewModelScope
import app.phone.GetProfilePhoneUseCase
import kotlinx.coroutines.launch
import lt.selnenex.spark.features.phoneconfirmation.domain.UpdatePhoneNumberUseCase
import lt.selnenex.spark.features.phoneconfirmation.domain.UpdatePhoneNumberUseCaseData
import lt.selnenex.spark.shared.data.model.error.PhoneConfirmationRequiredError
import phoneconfirm.PhoneConfirmationViewState
import usecase2.UseCaseResult

/**
 * Enter or change the phone number: starts with the profile's number; Send saves it, and a new
 * number goes on to its SMS code.
 */
class PhoneConfirmationViewModel(
    private val updatePhoneNumberUseCase: UpdatePhoneNumberUseCase,
    private val getProfilePhoneUseCase: GetProfilePhoneUseCase,
) : PhoneConfirmationPresenter() {

    /**
     * The empty state is set first so the fetch result has a state to copy into; an error result
     * leaves every field at its default.
     */
    init {
        currentValue = PhoneConfirmationViewState()
        viewModelScope.launch {
            val result = getProfilePhoneUseCase.execute()
            if (result is UseCaseResult.Success) {
                updateState {
                    copy(phoneNumber = result.data.phoneNumber, phoneCode = result.data.phoneCode, phoneCodeId = result.data.phoneCodeId)
                }
            }
        }
    }

    override fun onPhoneNumberChanged(text: CharSequence?) {
        val number = text?.toString().orEmpty()
        // Null text becomes an empty number. The comparison skips an update when the text equals
        // the held number, as when the field echoes the number the profile filled in.
        if (number != currentValue?.phoneNumber) updateState { copy(phoneNumber = number) }
    }

    fun onPhoneCodeSelected(phoneCodeId: Long, phoneCode: String) {
        updateState { copy(phoneCodeId = phoneCodeId, phoneCode = phoneCode) }
    }

    fun onPhoneCodeClicked() {
        // The picker opens on the current code id, or 0 when no state is held yet.
        emitEvent(PhoneConfirmationEvent.OpenPhoneCodePicker(currentValue?.phoneCodeId ?: 0L))
    }

    override fun onSubmitClicked() {
        // Nothing is sent without a state or while canSubmit is false, so a second tap during a
        // request adds no second request only if canSubmit accounts for inProgress.
        val state = currentValue ?: return
        if (!state.canSubmit) return
        updateState { copy(inProgress = true) }
        viewModelScope.launch {
            // The state was captured before the launch, so the request and the events it leads to
            // carry the values as they were at the tap, even if the user edits meanwhile.
            val result = updatePhoneNumberUseCase.execute(UpdatePhoneNumberUseCaseData.getParams(state.phoneCodeId, state.phoneNumber))
            // Progress ends before the outcome is handled, on success and on every error alike.
            updateState { copy(inProgress = false) }
            when (result) {
                // The number was already confirmed: nothing waits for a code.
                is UseCaseResult.Success -> emitEvent(PhoneConfirmationEvent.Close)
                is UseCaseResult.Error -> {
                    val error = result.error
                    if (error is PhoneConfirmationRequiredError) {
                        emitEvent(
                            PhoneConfirmationEvent.OpenSmsCodeVerification(error.expiresIn, state.phoneCodeId, state.phoneNumber, state.phoneCode)
                        )
                    } else {
                        emitEvent(PhoneConfirmationEvent.ShowError(error.errorMessage))
                    }
                }
            }
        }
    }

    override fun onBackClicked() {
        emitEvent(PhoneConfirmationEvent.Close)
    }
}
