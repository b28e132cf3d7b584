/*
 * The user intents of the vouchers screen, sealed so that a `when` over them can cover every case.
 * Four of them carry data: a coupon code, a promo, the payment outcome and a url.
 */
package lt.selnenex.spark.features.menu.cylezo.presentation

import app.giftvoucher2.Promotion.MembershipPromo

/**
 * What the vouchers screen asks of CyleZoViewModel.onAction.
 */
sealed interface CyleZoAction {
  data object LoadVouchers : CyleZoAction
  data class ValidateCoupon(val code: String) : CyleZoAction
  data object ExpandMenu : CyleZoAction
  data object OpenEnterVoucher : CyleZoAction
  data class ActivateCoupon(val promo: MembershipPromo) : CyleZoAction
  data class PaymentCompleted(val success: Boolean) : CyleZoAction
  data class OpenWebPage(val url: String) : CyleZoAction
}
