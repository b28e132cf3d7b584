/*
 * Models one membership billing entry with its amount, currency, invoice state and an optional
 * card. A missing card is what later marks the entry as overdue.
 */
package app.membership3

import lt.selnenex.spark.features.membership.domain.model.MembershipPaymentType
import lt.selnenex.spark.shared.data.model.AppCurrency
import lt.selnenex.spark.shared.data.model.CardOrigin
import lt.selnenex.spark.shared.data.model.CardType

data class MembershipBilling(
    val title: String,
    val paymentType: MembershipPaymentType,
    val dateTimestamp: Long,
    val amount: Double,
    val currency: AppCurrency,
    val paymentMethod: PaymentMethod?,
    val invoiceGenerated: Boolean,
    val invoiceUrl: String,
    val canGenerate: Boolean,
    val isCoupon: Boolean,
) {

    /** Unpaid: neither a card payment nor a coupon is recorded for the entry. */
    fun isOverdue(): Boolean = paymentMethod == null && !isCoupon

    /**
     * Card that paid the entry, kept as its type, origin, last digits and company name.
     */
    data class PaymentMethod(
        val cardType: CardType,
        val paymentMethodType: CardOrigin,
        val lastDigits: String,
        val companyName: String,
    )
}
