package presentation.viewdocument

/** Share the downloaded document at [filePath]. */
data class ShareDocumentAction(val filePath: String) : ViewDocumentViewAction
