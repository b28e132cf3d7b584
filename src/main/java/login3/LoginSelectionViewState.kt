/*
 * Immutable screen state holding only an in-progress flag, false by default.
 */
package login3

data class LoginSelectionViewState(val inProgress: Boolean = false)
