/*
 * Describes the whole change-membership screen state as one immutable value. Every field has a
 * default, so a bare instance has no plans, no current plan, no action or dialog, is not loading
 * and has payment available.
 */
package app.membership.changemembership

import app.membership3.MembershipPlan
import lt.selnenex.spark.features.membership.mymembership.MembershipCouponInfo
import lt.selnenex.spark.shared.data.api.model.Profile

data class ChangeMembershipViewState(
    val scrollToPlanIndex: Int? = null,
    val isLoading: Boolean = false,
    val action: ChangeMembershipAction? = null,
    val dialog: ChangeMembershipDialog? = null,
    val availablePlans: List<MembershipPlan> = emptyList(),
    val currentMembershipInfo: Profile.UserMembershipPlan? = null,
    val currentPlan: MembershipPlan? = null,
    val membershipCouponInfo: MembershipCouponInfo = MembershipCouponInfo.Default,
    val isPaymentMethodAvailable: Boolean = true
)
