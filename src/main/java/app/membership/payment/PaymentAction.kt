package app.membership.payment

/**
 * One-off actions of the membership payment sheet.
 */
interface PaymentAction

/** Opens the FAQ page that explains which cards can pay for the plan. */
data class OpenFaqAction(val helpLink: String, val helpTitle: String) : PaymentAction
