/*
 * One-shot action asking the UI to open an invoice URL.
 */
package billing.details

data class OpenInvoice(
    val url: String,
    val date: String
) : BillingDetailsAction
