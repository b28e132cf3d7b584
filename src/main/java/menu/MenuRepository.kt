package menu

import app.giftvoucher2.GiftVoucher
import app.loyalty.LoyaltyInfo
import kotlinx.coroutines.flow.StateFlow

/**
 * The side menu's data (loyalty points and vouchers); rewards.RewardsViewModel holds it.
 */
interface MenuRepository {
    val points: StateFlow<LoyaltyInfo>
    val vouchers: StateFlow<List<GiftVoucher>>

    fun refresh(clearCache: Boolean)

    fun invalidate()
}
