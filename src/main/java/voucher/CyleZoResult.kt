package voucher

import app.giftvoucher2.GiftVoucher

/**
 * The user's vouchers as GetCyleZoUseCase loads them.
 */
data class CyleZoResult(
    val vouchers: List<GiftVoucher>,
)
