/*
 * Single entry point that builds the three NavDirections the CyleZo screen navigates with, and
 * exposes them only as NavDirections. The private constructor leaves the companion functions as
 * the only way to get them.
 */
package lt.selnenex.spark.features.menu.cylezo.presentation

import androidx.navigation.NavDirections
import lt.selnenex.spark.features.membership.payment.PaymentMode

class CyleZoFragmentDirections private constructor() {
  companion object {
    fun actionCyleZoFragmentToMyMembershipFragment(planTitle: String? = null): NavDirections
        = ActionToMyMembershipFragment(planTitle)

    /**
     * Called with no arguments, this gives an empty title and a null URL.
     */
    fun actionCyleZoFragmentToWebViewDialogFragment(title: String = "", url: String? = null):
        NavDirections = ActionToWebViewDialogFragment(title, url)

    fun actionCyleZoFragmentToMembershipPaymentBottomSheetFragment(paymentMode: PaymentMode):
        NavDirections = ActionToMembershipPaymentBottomSheet(paymentMode)
  }
}
