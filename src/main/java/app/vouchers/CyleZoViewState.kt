package app.vouchers

import app.giftvoucher2.GiftVoucher
import lt.selnenex.spark.shared.data.api.model.AgreementCountry

/**
 * Defaults describe the first state: nothing loading, country unknown and an empty voucher list.
 */
internal data class CyleZoViewState(
    val inProgress: Boolean = false,
    val buttonProgressVisible: Boolean = false,
    val agreementCountry: AgreementCountry? = null,
    val cyleZo: List<GiftVoucher> = emptyList(),
)
