package membership.billing

/**
 * Dialogs of the billing history screen.
 */
sealed interface BillingDialog

/** The billing item's details could not be shown. */
data object BillingItemDetailsDialogState : BillingDialog

/** A page failed to load; message is the error's text. */
data class ErrorDialogMessage(val message: String) : BillingDialog
