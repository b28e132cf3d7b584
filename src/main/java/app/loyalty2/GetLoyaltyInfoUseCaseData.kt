package app.loyalty2

import app.loyalty.LoyaltyInfo

/**
 * Prizes are untyped, so consumers must cast each element themselves.
 */
data class GetLoyaltyInfoUseCaseData(
    val loyaltyInfo: LoyaltyInfo,
    val loyaltyPrizes: List<Any>
)
