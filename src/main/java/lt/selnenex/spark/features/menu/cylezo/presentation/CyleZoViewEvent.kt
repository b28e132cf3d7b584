/*
 * Closed set of one-off events the CyleZo screen reacts to, such as dialogs, a web view, errors or
 * the membership payment sheet. Because the interface is sealed, a when over it can cover every
 * case without an else.
 */
package lt.selnenex.spark.features.menu.cylezo.presentation

import app.membership3.MembershipPlan
import app.giftvoucher2.Promotion.MembershipPromo

sealed interface CyleZoViewEvent {
  data object ShowAddRegularCouponView : CyleZoViewEvent
  data object ShowMembershipView : CyleZoViewEvent
  /**
   * The message defaults to empty when no text is given.
   */
  data class ShowEnterVoucherDialog(val message: String = "") : CyleZoViewEvent
  data class ShowTrialInfoScreen(val voucher: MembershipPromo, val planInfo: MembershipPlan) :
    CyleZoViewEvent
  data class OpenWebView(val url: String) : CyleZoViewEvent
  data class ShowErrorView(val message: String) : CyleZoViewEvent
  data class ShowMembershipPaymentBottomSheet(
    val planId: Long,
    val duration: Int,
    val discountPrice: Double?,
    val code: String,
    val recurring: Boolean,
  ) : CyleZoViewEvent
  data object HideBenefitBottomSheet : CyleZoViewEvent
  data object ExpandMenu : CyleZoViewEvent
}
