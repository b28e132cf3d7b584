/*
 * Immutable view state with two button flags, an optional agreement country and voucher items,
 * defaulting to false, null and empty.
 */
package app.vouchers

import giftvoucher.GiftVoucherItem
import lt.selnenex.spark.shared.data.api.model.AgreementCountry

data class CyleZoViewState(
    val buttonProgressVisible: Boolean = false,
    val buttonLoading: Boolean = false,
    val agreementCountry: AgreementCountry? = null,
    val cyleZo: List<GiftVoucherItem> = emptyList(),
)
