package vouchers

import app.giftvoucher2.GiftVoucher
import app.giftvoucher2.Promotion
import lt.selnenex.spark.features.menu.cylezo.domain.model.PlanType

/**
 * The user's gift vouchers and discount coupons; app.cylezo.CyleZoRepositoryImpl implements it.
 */
interface GiftVouchersRepository {
    suspend fun getCyleZo(forceRefresh: Boolean): List<GiftVoucher>

    suspend fun addGiftVoucher(couponCode: String, types: List<PlanType>): Promotion?

    suspend fun activateMembershipCoupon(couponId: Long?, code: String)

    fun invalidate()
}
