/*
 * Pairs a membership promotion with a membership plan for a voucher sheet.
 */
package cyderia.presentation

import app.giftvoucher2.Promotion
import app.membership3.MembershipPlan

internal data class VoucherSheetState(
    val voucher: Promotion.MembershipPromo,
    val planInfo: MembershipPlan,
)
