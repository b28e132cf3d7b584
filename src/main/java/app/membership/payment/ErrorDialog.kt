/*
 * Payment event holding a mutable error message and a close-on-dismiss flag.
 */
package app.membership.payment

data class ErrorDialog(
    var errorMessage: String,
    val closeOnDismiss: Boolean
) : PaymentEvent
