/*
 * Holds one immutable snapshot of the screen state. action carries a pending navigation until it
 * is cleared, and two values are derived from paidPlanInfo.
 */
package features.membership.manage

import lt.selnenex.spark.features.membership.mymembership.MembershipCouponInfo
import app.membership.ui.MyMembershipDialog
import util.isTrue

/**
 * Represents UI's state of the Manage Membership screen.
 *
 */
data class ManageMembershipViewState(
    val isLoading: Boolean = false,

    val action: MyMembershipAction? = null,

    val dialog: MyMembershipDialog? = null,

    val paidPlanInfo: PaidPlanInfo? = null,

    val membershipCouponInfo: MembershipCouponInfo = MembershipCouponInfo.Default,

    val hasBillingHistory: Boolean = false
) {

    /**
     * This value is computed once per instance, so each copy with a new paidPlanInfo recomputes
     * it.
     */
    val isPayable = paidPlanInfo?.hasNextPlan.isTrue()

    /**
     * Holds validToDate, or an empty string when there is no paid plan.
     */
    val paidPlanName = paidPlanInfo?.validToDate ?: ""
}
