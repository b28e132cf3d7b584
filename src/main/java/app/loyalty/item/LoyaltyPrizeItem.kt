package app.loyalty.item

import kotlinx.coroutines.flow.MutableStateFlow
import lt.selnenex.spark.features.menu.ego.domain.entity.LoyaltyPrize

/**
 * UI state for one loyalty prize row; the checked flag is an MutableStateFlow stream so it can change without
 * rebuilding the item.
 */
data class LoyaltyPrizeItem(
    val isChecked: MutableStateFlow<Boolean>,
    val enabled: Boolean,
    val titleColor: Int,
    val subTitleColor: Int,
    val subTitle: String,
    val title: String,
    val loyaltyPrize: LoyaltyPrize,
)
