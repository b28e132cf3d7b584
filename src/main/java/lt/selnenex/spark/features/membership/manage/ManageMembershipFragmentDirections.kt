/*
 * Factory for the manage-membership screen's outgoing NavDirections, with one function per
 * navigation action. The private constructor means callers use the companion functions.
 */
package lt.selnenex.spark.features.membership.manage

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.payment.PaymentMode

class ManageMembershipFragmentDirections private constructor() {
    companion object {
        /**
         * planTitle defaults to null, and the resulting bundle still stores that null under its
         * key.
         */
        fun actionManageMembershipFragmentToChangeMembershipFragment(
            planTitle: String? = null,
        ): NavDirections = ActionManageMembershipFragmentToChangeMembershipFragment(
            planTitle = planTitle,
        )

        /**
         * This route takes no arguments, so a plain ActionOnlyNavDirections with an empty argument
         * bundle is enough.
         */
        fun actionManageMembershipFragmentToMembershipBillingHistoryFragment(): NavDirections =
            ActionOnlyNavDirections(
                R.id.action_manageMembershipFragment_to_membershipBillingHistoryFragment,
            )

        fun actionManageMembershipFragmentToMembershipPaymentBottomSheetFragment(
            paymentMode: PaymentMode,
        ): NavDirections = ActionManageMembershipFragmentToMembershipPaymentBottomSheetFragment(
            paymentMode = paymentMode,
        )
    }
}
