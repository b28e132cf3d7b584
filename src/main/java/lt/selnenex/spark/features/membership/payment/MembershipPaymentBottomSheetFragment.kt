/*
 * Shows the membership payment flow as a Compose screen inside a dialog fragment. The screen's
 * callbacks either dismiss the dialog or ask the parent fragment to navigate to the add-card or
 * web view destinations. Back presses go to the view model's proceed() instead of closing the
 * dialog. Every dismissal publishes a fragment result that carries the view model's loading value.
 */
package lt.selnenex.spark.features.membership.payment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.activity.OnBackPressedCallback
import dagger.hilt.android.AndroidEntryPoint
import lt.selnenex.spark.R
import lt.selnenex.spark.features.webviewdialog.WebViewDialogFragmentArgs
import ui.theme.AppTheme
import app.util.tryNavigateFragment

@AndroidEntryPoint
class MembershipPaymentBottomSheetFragment : MembershipPaymentHiltBottomSheet() {

    companion object

    private val viewModel: MembershipPaymentViewModel by viewModels()
    /**
     * Built lazily and enabled from the start, so a back press calls proceed() and does not
     * dismiss the dialog; it is only registered once the view exists.
     */
    private val backPressCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.proceed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fragment restored from saved state closes itself at once instead of showing the
        // payment sheet again.
        if (savedInstanceState != null) dismiss()

        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Spark_DialogFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition's disposal to the fragment view's lifecycle, so it is released
            // with the view even though it lives inside a dialog window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    MembershipPaymentScreen(
                        dismiss = ::dismissFragment,
                        openAddCardDialog = ::navigateToAddCreditCard,
                        openWebView = ::openWebView
                    )
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs for every dismissal path, so listeners registered under "paymentRequest" always get
        // a result; the view model is read before super.onDismiss().
        val bundle = bundleOf("paymentCompletedResult" to viewModel.loading)
        val key = "paymentRequest"
        setFragmentResult(key, bundle)

        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast requires the dialog to be a ComponentDialog. Registering with
        // viewLifecycleOwner removes the callback when the view is destroyed.
        val dispatcher = (dialog as ComponentDialog).onBackPressedDispatcher
        dispatcher.addCallback(viewLifecycleOwner, backPressCallback)
    }

    private fun dismissFragment() {
        dismiss()
    }

    private fun navigateToAddCreditCard() {
        // Uses the safe call on parentFragment, so without a parent fragment nothing happens.
        parentFragment?.tryNavigateFragment(R.id.action_membershipPaymentBottomSheetFragment_to_addCreditCardFragment)
    }

    private fun openWebView(
        url: String,
        title: String
    ) {
        val arguments = WebViewDialogFragmentArgs(
            title = title,
            url = url
        ).toBundle()
        parentFragment?.tryNavigateFragment(R.id.action_global_webview_dialog_fragment, arguments)
    }
}
