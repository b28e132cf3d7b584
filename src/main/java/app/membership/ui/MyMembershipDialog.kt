package app.membership.ui

/**
 * Dialogs of the My Membership screen.
 */
sealed interface MyMembershipDialog

/** The membership could not be loaded; message is the error's text. */
data class ShowErrorDialog(val message: String) : MyMembershipDialog

/** The chosen plan has no terms and conditions page. */
data object NoTermsUrl : MyMembershipDialog
