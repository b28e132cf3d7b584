package lt.selnenex.spark.features.phoneconfirmation.presentation

import app.viewmodel.ObservableViewModel
import phoneconfirm.PhoneConfirmationViewState

/** What the phone confirmation screen is told to do. */
sealed interface PhoneConfirmationEvent {
    /** The new number waits for its SMS code. */
    data class OpenSmsCodeVerification(
        val expiresIn: Long,
        val phoneCodeId: Long,
        val phoneNumber: String,
        val phoneCode: String,
    ) : PhoneConfirmationEvent
    data class OpenPhoneCodePicker(val phoneCodeId: Long) : PhoneConfirmationEvent
    data class ShowError(val message: String) : PhoneConfirmationEvent
    data object Close : PhoneConfirmationEvent
}

/** The phone confirmation form as its layout binds it: the number typed, Send, back. */
abstract class PhoneConfirmationPresenter : ObservableViewModel<PhoneConfirmationViewState, PhoneConfirmationEvent>() {
    abstract fun onPhoneNumberChanged(text: CharSequence?)
    abstract fun onSubmitClicked()
    abstract fun onBackClicked()
}
