package billing

import billing.details.BillingDetailsAction

/** Opens the company search to bill the invoice to a company. */
data object InvoiceCompany : BillingDetailsAction

/** Leaves the billing details. */
data object HostTripDialog : BillingDetailsAction
