/*
 * Shows the change-membership Compose screen and sends each of its actions to a destination: back
 * up, the payment bottom sheet for a plan change, a web view with plan details, the my-membership
 * screen or the downgrade screen. Once the view exists, the fragment listens for a fragment result
 * under "paymentRequest". It then passes that result's "paymentCompletedResult" flag to the view
 * model's onVisibilityChanged. No other step passes anything from this fragment to the view model.
 */
package lt.selnenex.spark.features.membership.changemembership

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.membership.changemembership.ChangeMembershipScreen
import app.membership.changemembership.ChangeMembershipAction
import app.membership.changemembership.NavigateBackEvent
import app.membership.changemembership.NavigateToSolraTo
import app.membership.changemembership.OpenPaymentScreen
import app.membership.changemembership.RefreshEvent
import app.membership.changemembership.ShowPlanInfoEvent
import app.ui.compose.createComposeView
import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.solrato.DowngradeMembershipFragmentArgs
import lt.selnenex.spark.features.membership.payment.MembershipPaymentBottomSheetFragmentArgs
import lt.selnenex.spark.features.membership.payment.PaymentMode
import lt.selnenex.spark.features.webviewdialog.WebViewDialogFragmentArgs
import ui.theme.AppTheme
import app.util.tryNavigateFragment
import app.util.tryNavigateUp

class ChangeMembershipFragment : ChangeMembershipFragmentBase() {
    private val viewModel: ChangeMembershipViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeView {
            AppTheme {
                ChangeMembershipScreen(
                    handleAction = ::handleAction
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Drop any stale payment result before listening for a new one
        clearFragmentResult("paymentRequest")
        // onViewCreated runs again whenever the view is recreated, so any earlier registration for
        // this key is removed before the new one is added.
        clearFragmentResultListener("paymentRequest")
        setFragmentResultListener("paymentRequest") { requestKey, bundle ->
            onPaymentRequestResult(requestKey, bundle)
        }
    }

    private fun handleAction(action: ChangeMembershipAction) {
        when (action) {
            NavigateBackEvent -> {
                tryNavigateUp()
            }

            is OpenPaymentScreen -> {
                // The payment sheet gets its mode as a bundle built from the generated args class,
                // which holds the chosen plan id and coupon info inside PaymentMode.ChangePlan.
                tryNavigateFragment(
                    id = R.id.membershipPaymentBottomSheetFragment,
                    args = MembershipPaymentBottomSheetFragmentArgs(
                        PaymentMode.ChangePlan(
                            newPlanId = action.planId,
                            membershipCouponInfo = action.membershipCouponInfo
                        )
                    ).toBundle()
                )
            }

            is ShowPlanInfoEvent -> {
                // The plan's URL is passed unchanged as the web view dialog's only argument.
                tryNavigateFragment(
                    id = R.id.webViewDialogFragment,
                    args = WebViewDialogFragmentArgs(url = action.planUrl).toBundle()
                )
            }

            is RefreshEvent -> {
                // This refresh goes by destination id to the my-membership screen instead of
                // reloading data here.
                tryNavigateFragment(R.id.myMembershipFragment)
            }

            is NavigateToSolraTo -> {
                // The downgrade screen gets both the plan id and the plan title, so it can show
                // the title without looking it up.
                tryNavigateFragment(
                    id = R.id.downgradeMembershipFragment,
                    args = DowngradeMembershipFragmentArgs(
                        planId = action.planId,
                        title = action.planTitle
                    ).toBundle()
                )
            }
        }
    }

    private fun onPaymentRequestResult(
        requestKey: String,
        bundle: Bundle
    ) {
        // The listener is registered only under this key, so every call that arrives through it
        // passes this check.
        if (requestKey == "paymentRequest") {
            // Bundle.getBoolean returns false when the key is missing, so a result without the
            // flag counts as a payment that was not completed.
            val paymentCompleted = bundle.getBoolean("paymentCompletedResult")
            viewModel.onVisibilityChanged(paymentCompleted)
        }
    }
}
