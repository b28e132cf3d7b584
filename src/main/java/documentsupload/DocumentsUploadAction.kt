package documentsupload

/** A one-shot request of the documents upload screen. */
sealed interface DocumentsUploadAction {
    /** Renewed documents were sent: back to the car's details. */
    data class ExpiredDocumentsMode(val carId: Int) : DocumentsUploadAction

    /** First or rejected documents were sent: to my cars. */
    object FirstTimeDocumentsMode : DocumentsUploadAction

    /** Opens the picker for a document of this type (the type's enum name, carried back with the file). */
    data class DocumentSelectionAction(val documentType: String) : DocumentsUploadAction

    object NavigateBack : DocumentsUploadAction
}

sealed interface DocumentsUploadDialog {
    /** The documents went to review. */
    object SuccessDialog : DocumentsUploadDialog

    object FileTooLargeError : DocumentsUploadDialog

    data class ErrorMessage(val message: String) : DocumentsUploadDialog
}
