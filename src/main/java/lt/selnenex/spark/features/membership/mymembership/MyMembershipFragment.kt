/*
 * Hosts the membership screen as a Compose view and turns each of its callbacks into a navigation
 * action. The web view and payment callbacks pass their value through generated argument classes
 * as a Bundle. The manage and billing history callbacks navigate with no arguments, and back goes
 * through the injected navigator.
 */
package lt.selnenex.spark.features.membership.mymembership

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.membership.ui.MyMembershipScreen
import app.util.tryNavigateFragment
import app.ui.compose.createComposeView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.payment.MembershipPaymentBottomSheetFragmentArgs
import lt.selnenex.spark.features.membership.payment.PaymentMode
import lt.selnenex.spark.features.webviewdialog.WebViewDialogFragmentArgs
import app.core.AppNavigator
import ui.theme.AppTheme

@AndroidEntryPoint
class MyMembershipFragment : MyMembershipHiltFragment() {
    /**
     * Set by Hilt injection before the view is created; only the back callback reads it.
     */
    @Inject
    lateinit var navigation: AppNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        createComposeView {
            AppTheme {
                // Each callback calls tryNavigateFragment with an action id from this fragment.
                // The web view gets only the URL, and the payment sheet always wraps the plan id
                // as PaymentMode.Buy.
                MyMembershipScreen(
                    onShowWebView = { url ->
                        tryNavigateFragment(
                            R.id.action_myMembershipFragment_to_webViewDialogFragment,
                            WebViewDialogFragmentArgs(url = url).toBundle(),
                        )
                    },
                    onShowPaymentSheet = { planId ->
                        tryNavigateFragment(
                            R.id.action_myMembershipFragment_to_membershipPaymentBottomSheetFragment,
                            MembershipPaymentBottomSheetFragmentArgs(PaymentMode.Buy(planId)).toBundle(),
                        )
                    },
                    onOpenManageMembership = {
                        tryNavigateFragment(R.id.action_myMembershipFragment_to_manageMembershipFragment)
                    },
                    onOpenBillingHistory = {
                        tryNavigateFragment(R.id.action_myMembershipFragment_to_membershipBillingHistoryFragment)
                    },
                    onNavigateBack = { navigation.navigateUp() },
                )
            }
        }
}
