/*
 * Holds an immutable snapshot of the membership screen, where the defaults describe a loading
 * screen with no plans.
 */
package app.membership.ui

import app.membership3.MembershipPlan
import lt.selnenex.spark.shared.data.api.model.Profile
import lt.selnenex.spark.shared.data.model.MembershipLimits

data class MyMembershipViewState(
    val scrollToPlanIndex: Int? = null,
    val isLoading: Boolean = true,
    val action: MyMembershipAction? = null,
    val dialog: MyMembershipDialog? = null,
    val currentPlan: MembershipPlan? = null,
    val currentPlanInfo: Profile.UserMembershipPlan? = null,
    val paidPlanInfo: PaidPlanInfo? = null,
    val hasBillingHistory: Boolean = false,
    val availablePlans: List<MembershipPlan> = emptyList(),
    val membershipLimits: MembershipLimits? = null,
    val showExceptionsApply: Boolean = false,
    val hasA1Membership: Boolean = false
) {
    /**
     * This is true when the paid plan is marked isMaaS or hasA1Membership is set, and a null
     * paidPlanInfo or plan counts as false. Because it is initialised in the class body, copy()
     * recomputes it.
     */
    val hasActiveMembership =
        paidPlanInfo?.plan?.isMaaS == true || hasA1Membership
}
