package downgrade

/**
 * An error message the downgrade screen shows in a dialog.
 */
data class DialogState(val message: String)
