package loginselection

/**
 * The login landing's state: whether a choice is being handled, which option is on offer first,
 * and a message to show (none at start).
 */
data class LoginSelectionState(
    val inProgress: Boolean,
    val selectedOption: Int,
    val message: String?,
)
