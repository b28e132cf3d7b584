/*
 * Converts a referrer info API response into the domain ReferrerInfo model and fills every absent
 * field with a default.
 */
package app.referral

import lt.selnenex.spark.shared.data.api.model.ReferrerInfoResponse
import referral.ReferrerInfo

class ReferrerInfoMapper {

    /**
     * Null strings become empty, and null amounts or counts become 0.0 or 0, so a response with no
     * fields set still maps without failing.
     */
    fun map(response: ReferrerInfoResponse): ReferrerInfo {
        return ReferrerInfo(
            referralCode = response.referralCode.orEmpty(),
            referrerCouponAmount = response.referrerCouponAmount ?: 0.0,
            referredCouponAmount = response.referredCouponAmount ?: 0.0,
            earnedAmount = response.earnedAmount ?: 0.0,
            registrationStartedCount = response.registrationStartedCount ?: 0,
            registrationCompletedCount = response.registrationCompletedCount ?: 0,
            currencySymbol = response.currencySymbol.orEmpty()
        )
    }
}
