package app.changepassword

import app.items.ListItemModel

/** What the change-password screen is told to do. */
sealed interface ChangePasswordEvent

/** Shows the notification of a rejected field. */
data class ShowValidationNotification(val item: ListItemModel) : ChangePasswordEvent

data class ShowErrorMessage(val message: String) : ChangePasswordEvent

data object NavigateBack : ChangePasswordEvent

data object HideKeyboard : ChangePasswordEvent

data object PasswordChangedEvent : ChangePasswordEvent
