package lt.selnenex.spark.shared.data.api.model

import androidx.annotation.Keep

import json.FieldName

/**
 * Keep stops shrinking from renaming these fields, which are read by their FieldName keys.
 */
@Keep
data class AddGiftVoucherResponse(
    @field:FieldName("type") val type: String? = null,
    @field:FieldName("message") val message: String? = null,
    @field:FieldName("couponMembershipInfo") val couponMembershipInfo: CouponInfo? = null,
)
