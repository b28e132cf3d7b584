/*
 * Parcelable coupon state: either a trial with a duration and recurring flag, or the single
 * Default case.
 */
package lt.selnenex.spark.features.membership.mymembership

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface MembershipCouponInfo : Parcelable {
    @Parcelize
    data class Trial(val duration: Int, val recurring: Boolean) : MembershipCouponInfo

    @Parcelize
    data object Default : MembershipCouponInfo
}
