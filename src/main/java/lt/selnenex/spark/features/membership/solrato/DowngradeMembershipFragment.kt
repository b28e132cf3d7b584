/*
 * A Hilt-injected fragment that shows the Compose downgrade screen and turns the screen's actions
 * into navigation. On each view creation it registers a listener for the payment sheet's result
 * and passes the completion flag to the view model.
 */
package lt.selnenex.spark.features.membership.solrato

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.ui.compose.createComposeView
import dagger.hilt.android.AndroidEntryPoint
import app.solrato.DowngradeMembershipScreen
import app.solrato.MembershipAction
import app.solrato.NavigateToMyMembership
import app.solrato.OpenPaymentScreen
import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.payment.MembershipPaymentBottomSheetFragmentArgs
import lt.selnenex.spark.features.membership.payment.PaymentMode
import ui.theme.AppTheme
import app.util.tryNavigateFragment
import app.util.tryNavigateUp

@AndroidEntryPoint
class DowngradeMembershipFragment : DowngradeMembershipFragmentBase() {

    /**
     * The view model is scoped to this fragment, so it survives configuration changes and reaches
     * both the result listener and the screen.
     */
    private val viewModel by viewModels<SolraToViewModel>()

    /**
     * Back goes up the stack. NavigateToMyMembership opens the membership screen.
     * OpenPaymentScreen opens the payment sheet with a ChangePlan mode built from the action's
     * plan id, the fixed flag true and its coupon info.
     */
    private fun handleAction(action: MembershipAction) {
        when (action) {
            MembershipAction.Back -> tryNavigateUp()
            is NavigateToMyMembership -> tryNavigateFragment(R.id.action_downgradeMembershipFragment_to_myMembershipFragment)
            is OpenPaymentScreen ->
                tryNavigateFragment(
                    id = R.id.action_downgradeMembershipFragment_to_membershipPaymentBottomSheetFragment,
                    args = MembershipPaymentBottomSheetFragmentArgs(
                        PaymentMode.ChangePlan(
                            action.planId,
                            true,
                            action.membershipCouponInfo
                        )
                    ).toBundle()
                )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeView {
            AppTheme {
                // Every action the screen raises is routed through handleAction.
                DowngradeMembershipScreen(onAction = this::handleAction)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Drop any stale payment result before listening for a new one
        clearFragmentResult("paymentRequest")
        // This removes any listener already registered for the key, so each view creation leaves
        // exactly one listener in place.
        clearFragmentResultListener("paymentRequest")
        setFragmentResultListener("paymentRequest") { requestKey, bundle ->
            if (requestKey == "paymentRequest") {
                // getBoolean gives false when the key is absent, so a result without the flag
                // counts as not completed.
                val resultKey = bundle.getBoolean("paymentCompletedResult")
                viewModel.scheduleBackAfterDelay(resultKey)
            }
        }
    }
}
