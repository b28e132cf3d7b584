/*
 * Converts loyalty API responses into domain objects. mapInfo copies the info fields one for one.
 * mapPrize copies the prize fields and translates the prize type through mapType.
 */
package loyalty.mapping

import app.loyalty.LoyaltyInfo
import lt.selnenex.spark.features.menu.ego.domain.entity.LoyaltyPrize
import lt.selnenex.spark.shared.data.api.model.LoyaltyInfoResponse
import lt.selnenex.spark.shared.data.api.model.LoyaltyPrizeResponse

class LoyaltyMapper {

    /**
     * The when has no else branch, so a new response type with no matching domain branch will not
     * compile.
     */
    private fun mapType(response: LoyaltyPrizeResponse.TypeResponse): LoyaltyPrize.Type = when (response) {
        LoyaltyPrizeResponse.TypeResponse.Coupon -> LoyaltyPrize.Type.Coupon
        LoyaltyPrizeResponse.TypeResponse.Email -> LoyaltyPrize.Type.Email
    }

    fun mapInfo(response: LoyaltyInfoResponse): LoyaltyInfo {
        return LoyaltyInfo(
            expirationDate = response.expirationDate,
            points = response.points,
            description = response.description,
            titleImageUrl = response.titleImageUrl
        )
    }

    /**
     * The id and price pass through without conversion.
     */
    fun mapPrize(response: LoyaltyPrizeResponse): LoyaltyPrize {
        return LoyaltyPrize(
            id = response.id,
            title = response.title,
            imageUrl = response.imageUrl,
            type = mapType(response.type),
            price = response.price
        )
    }
}
