/*
 * Sealed set of one-time commands that MyProfilePresenter emits through actions(). The objects
 * carry no data, and the data classes carry what the view needs to act.
 */
package lt.selnenex.spark.features.menu.myaccount.myprofile.presentation

import app.items.ListItemModel

/**
 * One-shot actions the profile screen carries out for MyProfilePresenter.
 */
sealed class MessageDialogState {
    data class ShowDialog(val message: String) : MessageDialogState()

    object PickPicture : MessageDialogState()

    object NavigateBack : MessageDialogState()

    /**
     * code is the selected phone code id, or 0 when the presenter has no state yet.
     */
    data class PickPhoneCode(val code: Long) : MessageDialogState()

    data class ShowNotification(val notification: ListItemModel) : MessageDialogState()

    object ScrollToBottom : MessageDialogState()

    object ClearFocus : MessageDialogState()

    /**
     * expiresIn comes from PhoneConfirmationRequiredError, and the other values come from the save
     * request.
     */
    data class OpenSmsVerification(
        val expiresIn: Long,
        val phoneCodeId: Long,
        val phoneNumber: String,
        val phoneCode: String,
    ) : MessageDialogState()
}
