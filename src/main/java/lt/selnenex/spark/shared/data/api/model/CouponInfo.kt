/*
 * Coupon details that Moshi maps using the explicit @Json names; @Keep keeps the class from being
 * stripped, and discountedAmount and timeline default to zero and an empty list.
 */
package lt.selnenex.spark.shared.data.api.model

import com.squareup.moshi.Json

import androidx.annotation.Keep

@Keep
data class CouponInfo(
    @Json(name = "promoHeading")
    val promoHeading: String,
    @Json(name = "membershipPlanId")
    val membershipPlanId: Long,
    @Json(name = "duration")
    val duration: Int,
    @Json(name = "autoRenews")
    val autoRenews: Boolean,
    @Json(name = "discountedAmount")
    val discountedAmount: Double = 0.0,
    @Json(name = "timeline")
    val timeline: List<Timeline> = emptyList()
)
