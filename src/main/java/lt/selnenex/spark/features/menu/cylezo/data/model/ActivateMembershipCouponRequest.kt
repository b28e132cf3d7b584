/*
 * Request body pairing an optional payment plan id with the coupon code to activate.
 */
package lt.selnenex.spark.features.menu.cylezo.data.model

import androidx.annotation.Keep

@Keep
data class ActivateMembershipCouponRequest(
    val paymentPlan: Long?,
    val couponCode: String,
)
