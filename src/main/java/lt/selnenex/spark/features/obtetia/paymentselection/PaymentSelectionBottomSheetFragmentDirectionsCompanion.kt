/*
 * Navigation directions for the two actions that leave the payment selection sheet. They are built
 * as ActionOnlyNavDirections, so neither carries arguments, and PaymentMethodContent navigates by
 * the raw action ids and builds the web view bundle itself.
 */
package lt.selnenex.spark.features.obtetia.paymentselection

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

/**
 * The private constructor leaves the companion functions as the only entry points.
 */
class PaymentSelectionBottomSheetFragmentDirections private constructor() {
  companion object {
    fun actionPaymentSelectionBottomSheetFragmentToAddCreditCardFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_paymentSelectionBottomSheetFragment_to_addCreditCardFragment)

    fun actionPaymentSelectionBottomSheetFragmentToWebViewDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_paymentSelectionBottomSheetFragment_to_webViewDialogFragment)
  }
}
