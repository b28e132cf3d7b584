/*
 * A MyMembershipAction that carries a MembershipCouponInfo as its only value.
 */
package features.membership.manage

import lt.selnenex.spark.features.membership.mymembership.MembershipCouponInfo

data class NavigateToChangeMembership(val membershipCouponInfo: MembershipCouponInfo) : MyMembershipAction
