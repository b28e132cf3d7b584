package manage

import lt.selnenex.spark.features.membership.mymembership.MembershipCouponInfo

/**
 * Navigation the manage-membership screen asks its fragment for.
 */
interface ManageMembershipViewAction

/** Opens the payment sheet to change the billing period of the current plan. */
data class NavigateToChangeBilling(val membershipCouponInfo: MembershipCouponInfo) : ManageMembershipViewAction

data object NavigateToBillingHistory : ManageMembershipViewAction

/** Opens the payment sheet to pay the pending invoice of the plan. */
data class NavigateToBuy(val planId: Long) : ManageMembershipViewAction

data object NavigateUp : ManageMembershipViewAction
