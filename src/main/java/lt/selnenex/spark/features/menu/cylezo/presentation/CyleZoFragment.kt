/*
 * Hosts the promotion screen in Compose, turns its view events into menu expansion, navigation or
 * error dialogs, and feeds payment results back to the view model. PromotionScreen gets the view
 * model plus handleEvent as its event callback. A voucher payment opens a bottom sheet, and its
 * outcome comes back as a fragment result under PAYMENT_REQUEST_KEY, which is forwarded as a
 * PaymentCompleted action.
 */
package lt.selnenex.spark.features.menu.cylezo.presentation

import app.core.AppNavigator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import composehost.newComposeView
import cyderia.presentation.PromotionScreen
import javax.inject.Inject
import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.payment.MembershipPaymentBottomSheetFragmentArgs
import lt.selnenex.spark.features.membership.payment.PaymentMode
import lt.selnenex.spark.features.webviewdialog.WebViewDialogFragmentArgs
import ui.theme.AppTheme
import app.util.showDialog
import app.util.tryNavigateFragment

class CyleZoFragment : CyleZoHiltFragment() {
    @Inject
    lateinit var navigation: AppNavigator
    /**
     * Scoped to this fragment, so the view model outlives view recreation but not the fragment.
     */
    private val viewModel: CyleZoViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        newComposeView {
            AppTheme {
                PromotionScreen(
                    viewModel,
                    ::handleEvent
                )
            }
        }

    /**
     * Any event type not matched below falls to else and is ignored.
     */
    private fun handleEvent(event: CyleZoViewEvent) {
        when (event) {
            CyleZoViewEvent.ExpandMenu -> navigation.expandMenu()

            is CyleZoViewEvent.ShowMembershipPaymentBottomSheet -> {
                // Voucher mode passes the event's plan id, duration, discounted price, code and
                // recurring flag to the payment sheet, which is opened with these arguments as a
                // bundle.
                MembershipPaymentBottomSheetFragmentArgs(
                    PaymentMode.UseVoucher(
                        event.planId,
                        event.duration,
                        event.discountPrice,
                        event.code,
                        event.recurring,
                    )
                )
                    .also { tryNavigateFragment(R.id.membershipPaymentBottomSheetFragment, it.toBundle()) }
            }

            is CyleZoViewEvent.ShowMembershipView -> tryNavigateFragment(R.id.action_cyleZoFragment_to_myMembershipFragment)

            is CyleZoViewEvent.ShowErrorView -> showDialog(event.message)

            is CyleZoViewEvent.OpenWebView ->
                tryNavigateFragment(
                    R.id.webViewDialogFragment,
                    WebViewDialogFragmentArgs(
                        url = event.url,
                    ).toBundle(),
                )

            else -> Unit
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Drop any stale payment result and listener before registering a new one
        clearFragmentResult(PAYMENT_REQUEST_KEY)
        // A listener must be registered here for a PaymentCompleted action to reach the view
        // model.
        clearFragmentResultListener(PAYMENT_REQUEST_KEY)
        setFragmentResultListener(
            PAYMENT_REQUEST_KEY
        ) { requestKey, bundle ->
            if (requestKey == PAYMENT_REQUEST_KEY) {
                // A bundle without this key yields false, so the view model then receives
                // PaymentCompleted(false).
                val isCompleted = bundle.getBoolean("paymentCompletedResult")
                viewModel.onAction(
                    CyleZoAction.PaymentCompleted(isCompleted)
                )
            }
        }
    }

    private companion object {
        const val PAYMENT_REQUEST_KEY = "paymentRequest"
    }
}
