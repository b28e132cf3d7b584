/*
 * Carries a loyalty balance as a required point count, with optional expiry, description and title
 * image.
 */
package lt.selnenex.spark.shared.data.api.model

data class LoyaltyInfoResponse(
    val expirationDate: Long? = null,
    val points: Int,
    val description: String? = "",
    val titleImageUrl: String? = null,
)
