/*
 * A bottom-sheet fragment that renders PaymentMethodContent in a ComposeView under AppTheme. Its
 * companion keys name the fragment result, and the Boolean entry in it, that PaymentMethodContent
 * posts.
 */
package lt.selnenex.spark.features.obtetia.paymentselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import lt.selnenex.spark.R
import ui.theme.AppTheme

class PaymentSelectionBottomSheetFragment : PaymentSelectionBottomSheetFragmentBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            // A sheet restored from saved state is dismissed at once, so it does not reappear
            // after recreation; this path posts no fragment result.
            dismiss()
        }

        setStyle(STYLE_NORMAL, R.style.App_TransparentThemeBackground)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view is destroyed, so the composition
            // follows the view's lifetime, not the fragment's.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    PaymentMethodContent(this@PaymentSelectionBottomSheetFragment).Content()
                }
            }
        }
    }

    companion object {
        const val PAYMENT_SELECTED_RESULT_KEY = "paymentMethodSelectionCompleted"
        const val VALID_PAYMENT_METHOD_SELECTED_KEY = "validPaymentMethodSelected"
    }
}
