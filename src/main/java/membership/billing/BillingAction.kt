package membership.billing

/**
 * What the billing history screen asks its host to do.
 */
sealed interface BillingAction

/** Leaves the billing history. */
data object MyMembershipAction : BillingAction

/** Opens the details of the item left in BillingStore. */
data object PaymentMethodSettings : BillingAction
