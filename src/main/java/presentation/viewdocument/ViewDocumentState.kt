package presentation.viewdocument

/** The document screen: its name, the download in progress, the saved file, an error or a pending action. */
data class ViewDocumentState(
    val name: String,
    val isLoading: Boolean = false,
    val filePath: String? = null,
    val error: ShowErrorAction? = null,
    val action: ViewDocumentViewAction? = null,
)
