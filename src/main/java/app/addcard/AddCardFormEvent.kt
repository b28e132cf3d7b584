package app.addcard

/**
 * One-off events of the add-card form; the screen reacts to each once (observeUiEventsJob).
 */
sealed interface AddCardFormEvent

/** The camera may be used: open the card scanner. */
object CameraPermissionGranted : AddCardFormEvent

/** The card was stored. */
object CardAdded : AddCardFormEvent

/** The bank asks for 3-D Secure: its HTML form goes to the 3-D Secure screen. */
data class ThreeDSecureRequested(val htmlForm: String) : AddCardFormEvent

data class ShowError(val message: String) : AddCardFormEvent

/**
 * The one dialog the form can show.
 */
sealed interface AddCardFormDialogState {
    data class GenericError(val message: String) : AddCardFormDialogState

    object NoInternetConnection : AddCardFormDialogState
}
