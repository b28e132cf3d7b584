/*
 * Fetches gift vouchers from the service, maps each through GiftVoucherMapper and keeps the mapped
 * list in VoucherCache so later reads can skip the network. getCyleZo reads that cache unless
 * forced or the cache is empty, loadCyleZo refills it, and invalidate empties it. Coupon adding
 * and membership activation go straight to the service and touch no cache.
 */
package app.cylezo

import api.ApiService
import app.giftvoucher2.GiftVoucher
import app.giftvoucher2.Promotion
import app.giftvoucher.GiftVoucherMapper
import vouchers.GiftVouchersRepository
import vouchers.VoucherCache
import lt.selnenex.spark.features.menu.cylezo.data.model.ActivateMembershipCouponRequest
import lt.selnenex.spark.features.menu.cylezo.domain.model.PlanType

internal class CyleZoRepositoryImpl(
    private val appService: ApiService,
    private val cyleZoMapper: GiftVoucherMapper,
    private val cyleZoDataSource: VoucherCache
) : GiftVouchersRepository {
    private suspend fun loadCyleZo(): List<GiftVoucher> {
        // Only one page of up to 1000 items is requested.
        return appService.getCyleZo(perPage = 1000, page = 1)
            .map { giftVoucher ->
                cyleZoMapper.mapGiftVoucher(giftVoucher)
            }.also {
                // The cache is replaced with the mapped list before the list is returned.
                cyleZoDataSource.items = it
            }
    }

    override suspend fun addGiftVoucher(
        couponCode: String,
        types: List<PlanType>
    ): Promotion? =
        cyleZoMapper.mapCouponGiftVoucher(
            response = appService.addGiftVoucher(couponCode),
            code = couponCode,
            types = types
        )

    override suspend fun getCyleZo(forceRefresh: Boolean): List<GiftVoucher> {
        return if (forceRefresh) {
            loadCyleZo()
        } else {
            // An empty cache counts as not loaded, so if the server returns no vouchers, each call
            // fetches again.
            cyleZoDataSource.items.ifEmpty {
                loadCyleZo()
            }
        }
    }

    override suspend fun activateMembershipCoupon(couponId: Long?, code: String) {
        appService.activateMembershipCoupon(
            ActivateMembershipCouponRequest(
                couponId,
                code
            )
        )
    }

    /**
     * Clearing the cache makes the next getCyleZo call fetch again, even without
     * forceRefresh.
     */
    override fun invalidate() {
        cyleZoDataSource.items = emptyList()
    }
}
