package app.personalinfo

/** A one-shot move of the personal info form, cleared by the view model's clearAction. */
sealed interface PersonalInfoFormAction

/** Registered: the registration timeline opens. */
object FinishAction : PersonalInfoFormAction

/** The form is left. */
object DismissAction : PersonalInfoFormAction

data class ErrorDialogState(val message: String)
