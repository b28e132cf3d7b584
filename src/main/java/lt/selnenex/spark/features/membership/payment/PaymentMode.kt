/*
 * Names the four ways the payment sheet can be opened, each subclass holding only the ids and
 * details that case needs. It is Parcelable so it can travel through the navigation Bundle.
 */
package lt.selnenex.spark.features.membership.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import lt.selnenex.spark.features.membership.mymembership.MembershipCouponInfo

sealed class PaymentMode : Parcelable {
    @Parcelize
    data class Buy(val planId: Long) : PaymentMode()
    @Parcelize
    data class UseVoucher(val planId: Long, val duration: Int, val discountPrice: Double?, val code: String, val recurring: Boolean) : PaymentMode()
    /**
     * downgrading defaults to false, so callers pass it only when it must be true.
     */
    @Parcelize
    data class ChangePlan(val newPlanId: Long, val downgrading: Boolean = false, val membershipCouponInfo: MembershipCouponInfo) : PaymentMode()
    @Parcelize
    data class ChangeBilling(val membershipCouponInfo: MembershipCouponInfo) : PaymentMode()
}
