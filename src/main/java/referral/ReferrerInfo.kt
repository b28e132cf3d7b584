/*
 * Groups a referrer's code, coupon amounts, earned amount and registration counts with a currency
 * symbol.
 */
package referral

/**
 * Every field has a default, so ReferrerInfo() needs no arguments and its amounts and counts start
 * at zero.
 */
data class ReferrerInfo (
    val referralCode: String = "",
    val referrerCouponAmount: Double = 0.0,
    val referredCouponAmount: Double = 0.0,
    val earnedAmount: Double = 0.0,
    val registrationStartedCount: Int = 0,
    val registrationCompletedCount: Int = 0,
    val currencySymbol: String = ""
)
