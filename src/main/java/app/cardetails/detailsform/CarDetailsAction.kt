package app.cardetails.detailsform

/** A one-shot move of the car details form, cleared by the view model's clearAction. */
sealed interface CarDetailsAction

/** The hosting agreement to accept (its address in content). */
data class AgreementDialog(val title: String, val content: String) : CarDetailsAction

/** The car was saved: its photos come next. */
data class CarDetailsSaved(val carId: Int) : CarDetailsAction

/** The model list opens with this model (-1: none) selected. */
data class CarModelSelection(val modelId: Int) : CarDetailsAction

object CloseScreen : CarDetailsAction

/** The picture picker opens for a document of this CarDocumentType name. */
data class HostTripAction(val documentType: String) : CarDetailsAction

/** A dialog of the car details form, cleared by the view model's clearErrors. */
sealed interface DialogEvent

data class CarDetailsErrorState(val message: String) : DialogEvent

/** The file is over 5 MB. */
object FileSizeErrorState : DialogEvent

/** Leaving would drop what was entered. */
object DiscardChangesDialog : DialogEvent
