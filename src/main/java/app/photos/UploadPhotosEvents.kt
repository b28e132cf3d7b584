package app.photos

/** A one-shot event of the upload photos screen, cleared by the view model's clearAction. */
sealed interface OneTimeEvent

/** The screen closes; successfullyEnabled tells the car details whether the car is on again. */
data class PhotosUploadedEvent(val successfullyEnabled: Boolean) : OneTimeEvent

/** The picker opens for the photo slot of this type (the CarPhotoType's name). */
data class ErrorEvent(val selection: String) : OneTimeEvent

/** A dialog of the upload photos screen. */
sealed interface DialogState

data class ErrorMessageState(val message: String) : DialogState
