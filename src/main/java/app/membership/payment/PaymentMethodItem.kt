/*
 * Immutable row state for one selectable payment method; iconRes may be null.
 */
package app.membership.payment

data class PaymentMethodItem(
    val title: String,
    val iconRes: Int?,
    val checked: Boolean,
    val enabled: Boolean,
    val id: String,
    val isLoading: Boolean
)
