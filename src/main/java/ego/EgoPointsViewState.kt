/*
 * Immutable snapshot of the points screen with loading flag, loyalty data, prizes, selection and
 * preformatted text; defaults describe an empty idle state.
 */
package ego

import android.text.Spannable
import app.loyalty.LoyaltyInfo
import app.loyalty.item.LoyaltyPrizeItem
import lt.selnenex.spark.features.menu.ego.domain.entity.LoyaltyPrize

data class EgoPointsViewState(
    val inProgress: Boolean = false,
    val loyaltyInfo: LoyaltyInfo? = null,
    val loyaltyPrizeItems: List<LoyaltyPrizeItem> = listOf(),
    val loyaltyPrizes: List<LoyaltyPrize> = listOf(),
    val selectedPrize: LoyaltyPrize? = null,
    val expirationDateFormatted: String? = null,
    val totalPointsSpannable: Spannable? = null
) {
    fun hasSelectedPrize(): Boolean = selectedPrize != null
    /**
     * True only when loyaltyInfo is set and has a title image URL.
     */
    fun hasLoyaltyDetails(): Boolean = loyaltyInfo?.titleImageUrl != null
    fun hasExpirationDate(): Boolean = expirationDateFormatted != null
}
