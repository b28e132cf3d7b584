/*
 * Describes a loyalty prize, its price and whether it is an Email or Coupon prize.
 */
package lt.selnenex.spark.features.menu.ego.domain.entity

data class LoyaltyPrize(
    val id: String,
    val title: String,
    val imageUrl: String?,
    val type: Type,
    val price: Double,
) {
    enum class Type {
        Email, Coupon
    }
}
