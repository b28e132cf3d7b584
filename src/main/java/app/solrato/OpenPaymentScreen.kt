/*
 * Membership action that carries a plan id together with its coupon info.
 */
package app.solrato

import lt.selnenex.spark.features.membership.mymembership.MembershipCouponInfo

data class OpenPaymentScreen(
    val planId: Long,
    val membershipCouponInfo: MembershipCouponInfo,
) : MembershipAction
