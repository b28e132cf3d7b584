/*
 * Builds the NavDirections for each action leaving the membership screen; the private constructor
 * leaves only the companion factories.
 */
package lt.selnenex.spark.features.membership.mymembership

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.payment.PaymentMode

class MyMembershipFragmentDirections private constructor() {
    companion object {
        /**
         * Defaults give an empty title and a null URL when the caller passes neither.
         */
        fun actionMyMembershipFragmentToWebViewDialogFragment(title: String = "", url: String? = null): NavDirections =
            ActionToWebViewDialog(title, url)

        /**
         * The manage and billing history actions carry no arguments, so they use
         * ActionOnlyNavDirections with just the action id.
         */
        fun actionMyMembershipFragmentToManageMembershipFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_myMembershipFragment_to_manageMembershipFragment)

        fun actionMyMembershipFragmentToMembershipBillingHistoryFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_myMembershipFragment_to_membershipBillingHistoryFragment)

        fun actionMyMembershipFragmentToMembershipPaymentBottomSheetFragment(
            paymentMode: PaymentMode,
        ): NavDirections = ActionToPaymentBottomSheet(paymentMode)
    }
}
