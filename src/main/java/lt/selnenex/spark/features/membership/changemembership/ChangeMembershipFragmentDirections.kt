/*
 * Factory of NavDirections for the actions leaving ChangeMembershipFragment. Each companion
 * function wraps its arguments in the matching action data class and returns it typed only as
 * NavDirections. The private constructor leaves the companion functions as the only way in.
 */
package lt.selnenex.spark.features.membership.changemembership

import androidx.navigation.NavDirections
import lt.selnenex.spark.features.membership.payment.PaymentMode

class ChangeMembershipFragmentDirections private constructor() {
    companion object {
        fun actionChangeMembershipFragmentToMyMembershipFragment(planTitle: String? = null):
                NavDirections = ActionChangeMembershipFragmentToMyMembershipFragment(planTitle)

        /**
         * Called with no arguments, this yields an empty title and a null url.
         */
        fun actionChangeMembershipFragmentToWebViewDialogFragment(title: String = "", url: String? =
                null): NavDirections =
                ActionChangeMembershipFragmentToWebViewDialogFragment(title, url)

        /**
         * Both values are required here, unlike the other actions, because the downgrade action
         * has no defaults.
         */
        fun actionChangeMembershipFragmentToDowngradeMembershipFragment(planId: Long, title: String):
                NavDirections = ActionChangeMembershipFragmentToDowngradeMembershipFragment(planId,
                title)

        fun actionChangeMembershipFragmentToMembershipPaymentBottomSheetFragment(paymentMode:
                PaymentMode): NavDirections =
                ActionChangeMembershipFragmentToMembershipPaymentBottomSheetFragment(paymentMode)
    }
}
