/*
 * Pairs the loyalty info with the prize list returned by GetLoyaltyInfoUseCase.
 */
package app.loyalty2

import app.loyalty.LoyaltyInfo
import lt.selnenex.spark.features.menu.ego.domain.entity.LoyaltyPrize

data class GetLoyaltyInfoUseCaseData(
    val loyaltyInfo: LoyaltyInfo,
    val loyaltyPrizes: List<LoyaltyPrize>
)
