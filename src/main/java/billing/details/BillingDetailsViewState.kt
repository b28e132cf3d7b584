/*
 * Immutable snapshot of the billing details screen. Action and dialog stay set until cleared, and
 * the name follows the item's title.
 */
package billing.details

import lt.selnenex.spark.features.membership.billinghistory.billingdetails.InvoiceType
import membership.billing.BillingItem

data class BillingDetailsViewState(
    val selectedBillingItem: BillingItem? = null,
    val action: BillingDetailsAction? = null,
    val dialog: BillingDetailsDialog? = null,
    val selectedInvoiceType: InvoiceType? = null,
) {
    val selectedBillingItemName: String?
        get() = selectedBillingItem?.title
}
