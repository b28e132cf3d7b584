/*
 * Holds what the paid-plan screen shows: title, optional payment line, plan, status text and
 * payment and benefit flags.
 */
package app.membership.ui

import app.membership2.PaymentStatusText
import app.membership3.MembershipPlan

data class PaidPlanInfo(
    val title: String,
    val paymentInfo: String?,
    val plan: MembershipPlan,
    val paymentStatusText: PaymentStatusText,
    val hasPendingPayment: Boolean,
    val benefitsValid: Boolean,
)
