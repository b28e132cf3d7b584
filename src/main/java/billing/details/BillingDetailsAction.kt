package billing.details

/**
 * What the billing details screen asks its host to do.
 */
interface BillingDetailsAction
