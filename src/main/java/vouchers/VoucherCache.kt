package vouchers

import app.giftvoucher2.GiftVoucher

/**
 * The cached copy of the voucher list that CyleZoRepositoryImpl keeps.
 */
class VoucherCache {
    var items: List<GiftVoucher> = emptyList()
}
