package paymentui

import app.membership.payment.PaymentEvent

/**
 * Dialog of the payment sheet telling that the invoice was sent by e-mail.
 */
data object InvoiceEmailSentDialog : PaymentEvent
