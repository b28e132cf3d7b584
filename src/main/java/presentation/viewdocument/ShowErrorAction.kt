package presentation.viewdocument

/** The download failed; [message] is shown in a dialog. */
data class ShowErrorAction(val message: String)
