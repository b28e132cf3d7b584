/*
 * Carries referral program figures, such as the code, coupon amounts, earnings and registration
 * counts; every field is nullable, so callers must handle any of them being absent.
 */
package lt.selnenex.spark.shared.data.api.model

data class ReferrerInfoResponse(
    val referralCode: String?,
    val referrerCouponAmount: Double?,
    val referredCouponAmount: Double?,
    val earnedAmount: Double?,
    val registrationStartedCount: Int?,
    val registrationCompletedCount: Int?,
    val currencySymbol: String?,
)
