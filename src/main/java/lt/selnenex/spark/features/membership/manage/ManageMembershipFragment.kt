/*
 * Hosts the manage-membership Compose screen inside a fragment and turns the screen's view actions
 * into navigation. The screen is wrapped in AppTheme and reports each user action through a
 * callback. handleAction maps each action type to a navigation action id. It builds an argument
 * bundle only for the payment routes.
 */
package lt.selnenex.spark.features.membership.manage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.compose.createComposeView
import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.payment.MembershipPaymentBottomSheetFragmentArgs
import lt.selnenex.spark.features.membership.payment.PaymentMode
import features.membership.manage.ManageMembershipScreen
import manage.ManageMembershipViewAction
import manage.NavigateToBillingHistory
import manage.NavigateToBuy
import manage.NavigateToChangeBilling
import features.membership.manage.NavigateToChangeMembership
import manage.NavigateUp
import ui.theme.AppTheme
import app.util.tryNavigateFragment
import app.util.tryNavigateUp

internal class ManageMembershipFragment : ManageMembershipHiltFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createComposeView {
        AppTheme {
            ManageMembershipScreen(
                onActionReceived = ::handleAction
            )
        }
    }

    /**
     * Both payment routes share one action id and differ only in the PaymentMode they bundle.
     * ChangeBilling carries the coupon info from the action, and Buy carries the plan id.
     */
    private fun handleAction(action: ManageMembershipViewAction) {
        when (action) {
            is NavigateToChangeBilling -> {
                tryNavigateFragment(
                    R.id.action_manageMembershipFragment_to_membershipPaymentBottomSheetFragment,
                    MembershipPaymentBottomSheetFragmentArgs(
                        PaymentMode.ChangeBilling(action.membershipCouponInfo)
                    ).toBundle()
                )
            }

            is NavigateToBillingHistory -> {
                tryNavigateFragment(
                    R.id.action_manageMembershipFragment_to_membershipBillingHistoryFragment
                )
            }

            is NavigateToChangeMembership -> {
                // No argument bundle is passed on this route, unlike the payment routes.
                tryNavigateFragment(
                    R.id.action_manageMembershipFragment_to_changeMembershipFragment
                )
            }

            is NavigateToBuy -> {
                tryNavigateFragment(
                    R.id.action_manageMembershipFragment_to_membershipPaymentBottomSheetFragment,
                    MembershipPaymentBottomSheetFragmentArgs(
                        PaymentMode.Buy(action.planId)
                    ).toBundle()
                )
            }

            // NavigateUp is matched by equality, not by an is-check. Leaving the screen goes
            // through tryNavigateUp instead of an action id.
            NavigateUp -> tryNavigateUp()
        }
    }
}
