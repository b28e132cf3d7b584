package billing.details

/**
 * Dialogs of the billing details screen.
 */
sealed interface BillingDetailsDialog

/** No billing item was handed over. */
data object MissingBillingItemDialog : BillingDetailsDialog
