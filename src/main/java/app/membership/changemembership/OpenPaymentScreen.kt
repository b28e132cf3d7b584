/*
 * An action to open the payment screen for a plan id, carrying its coupon info.
 */
package app.membership.changemembership

import lt.selnenex.spark.features.membership.mymembership.MembershipCouponInfo

data class OpenPaymentScreen(
    val planId: Long,
    val membershipCouponInfo: MembershipCouponInfo
) : ChangeMembershipAction
