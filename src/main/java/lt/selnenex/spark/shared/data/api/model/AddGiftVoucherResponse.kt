/*
 * Moshi-mapped gift voucher response, where each field defaults to null when its JSON key is
 * absent.
 */
package lt.selnenex.spark.shared.data.api.model

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class AddGiftVoucherResponse(
    @field:Json(name = "type") val type: String? = null,
    @field:Json(name = "message") val message: String? = null,
    @field:Json(name = "couponMembershipInfo") val couponMembershipInfo: CouponInfo? = null,
)
