/*
 * Connects the PaymentSelectionScreen composable to its hosting
 * PaymentSelectionBottomSheetFragment, turning each screen callback into a fragment result or a
 * navigation action. Both selection and cancellation post a Boolean under
 * PAYMENT_SELECTED_RESULT_KEY before leaving, so a listener learns whether a valid payment method
 * was chosen. The web view and add-card routes navigate through the parent fragment and post no
 * result.
 */
package lt.selnenex.spark.features.obtetia.paymentselection

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import lt.selnenex.spark.R
import lt.selnenex.spark.features.obtetia.paymentselection.PaymentSelectionBottomSheetFragment.Companion.PAYMENT_SELECTED_RESULT_KEY
import lt.selnenex.spark.features.obtetia.paymentselection.PaymentSelectionBottomSheetFragment.Companion.VALID_PAYMENT_METHOD_SELECTED_KEY
import lt.selnenex.spark.features.webviewdialog.WebViewDialogFragmentArgs
import payment.selection.PaymentSelectionScreen
import app.util.tryNavigateFragment
import app.util.tryNavigateUp

class PaymentMethodContent(
    private val fragment: PaymentSelectionBottomSheetFragment,
) {

    @Composable
    fun Content() {
        PaymentSelectionScreen(
            closeWithSuccess = { onPaymentMethodSelected(fragment) },
            dismiss = { onPaymentMethodCancelled(fragment) },
            openWebView = { url, title ->
                openWebViewDialog(fragment, url, title)
            },
            navigateToAddCard = { openAddCreditCard(fragment) },
        )
    }

    private fun onPaymentMethodSelected(fragment: PaymentSelectionBottomSheetFragment) {
        // The result is posted first, and then the sheet is popped with a navigate-up.
        fragment.setFragmentResult(
            PAYMENT_SELECTED_RESULT_KEY,
            bundleOf(VALID_PAYMENT_METHOD_SELECTED_KEY to true),
        )
        fragment.tryNavigateUp()
    }

    private fun onPaymentMethodCancelled(fragment: PaymentSelectionBottomSheetFragment) {
        // Cancelling posts false and then dismisses the sheet directly, allowing state loss,
        // instead of navigating up.
        fragment.setFragmentResult(
            PAYMENT_SELECTED_RESULT_KEY,
            bundleOf(VALID_PAYMENT_METHOD_SELECTED_KEY to false),
        )
        fragment.dismissAllowingStateLoss()
    }

    private fun openWebViewDialog(
        fragment: PaymentSelectionBottomSheetFragment,
        url: String,
        title: String,
    ) {
        val bundle = WebViewDialogFragmentArgs(title, url).toBundle()
        // Navigation runs on the parent fragment; if there is none, the safe call skips it and no
        // dialog opens.
        fragment.parentFragment?.tryNavigateFragment(
            R.id.action_paymentSelectionBottomSheetFragment_to_webViewDialogFragment,
            bundle,
        )
    }

    private fun openAddCreditCard(fragment: PaymentSelectionBottomSheetFragment) {
        // Uses the same parent-fragment navigation as the web view, but passes no arguments.
        fragment.parentFragment?.tryNavigateFragment(R.id.action_paymentSelectionBottomSheetFragment_to_addCreditCardFragment)
    }

}
