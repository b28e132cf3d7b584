/*
 * Describes one loyalty prize by id and title, with an optional image, a Double price and an Email
 * or Coupon type.
 */
package lt.selnenex.spark.shared.data.api.model

data class LoyaltyPrizeResponse(
    val id: String,
    val title: String,
    val imageUrl: String?,
    val type: TypeResponse,
    val price: Double,
) {
    enum class TypeResponse { Email, Coupon }
}
