/*
 * Loyalty snapshot with an optional expiry time, a point balance, a description and a title image
 * URL.
 */
package app.loyalty

data class LoyaltyInfo(
    val expirationDate: Long? = null,
    val points: Int = 0,
    val description: String? = "",
    val titleImageUrl: String? = null
)
