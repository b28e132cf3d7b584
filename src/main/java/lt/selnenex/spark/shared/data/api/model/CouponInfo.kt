package lt.selnenex.spark.shared.data.api.model

import json.ApiField

import androidx.annotation.Keep

/**
 * Keep stops shrinking from renaming these fields, which are matched by their ApiField names.
 */
@Keep
data class CouponInfo(
    @ApiField("promoHeading")
    val promoHeading: String,
    @ApiField("membershipPlanId")
    val membershipPlanId: Long,
    @ApiField("duration")
    val duration: Int,
    @ApiField("autoRenews")
    val autoRenews: Boolean,
    @ApiField("discountedAmount")
    val discountedAmount: Double = 0.0,
    @ApiField("timeline")
    val timeline: List<Timeline> = emptyList()
)
