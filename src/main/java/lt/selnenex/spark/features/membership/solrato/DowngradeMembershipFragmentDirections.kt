/*
 * Builds the navigation actions available from the downgrade screen. The private constructor
 * leaves the companion's factory functions as the only way in.
 */
package lt.selnenex.spark.features.membership.solrato

import androidx.navigation.NavDirections
import lt.selnenex.spark.features.membership.payment.PaymentMode

class DowngradeMembershipFragmentDirections private constructor() {
    companion object {
        /**
         * The mode is kept in the action and is written into its argument Bundle only when the
         * navigator reads it.
         */
        fun actionDowngradeMembershipFragmentToMembershipPaymentBottomSheetFragment(paymentMode: PaymentMode): NavDirections =
            ActionToMembershipPaymentBottomSheet(paymentMode)

        /**
         * The plan title is optional and defaults to null.
         */
        fun actionDowngradeMembershipFragmentToMyMembershipFragment(planTitle: String? = null): NavDirections =
            ActionDowngradeMembershipFragmentToMyMembershipFragment(planTitle)
    }
}
