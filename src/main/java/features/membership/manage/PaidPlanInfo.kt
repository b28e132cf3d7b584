/*
 * Holds the display values of a paid membership plan. The validToDate is kept as a String, and
 * both flags default to false.
 */
package features.membership.manage

import app.membership2.PaymentStatusText
import app.membership3.MembershipPlan

data class PaidPlanInfo(
    val title: String,
    val paymentType: String,
    val plan: MembershipPlan,
    val validToDate: String,
    val paymentStatusText: PaymentStatusText,
    val hasPendingPayment: Boolean = false,
    val hasNextPlan: Boolean = false,
)
