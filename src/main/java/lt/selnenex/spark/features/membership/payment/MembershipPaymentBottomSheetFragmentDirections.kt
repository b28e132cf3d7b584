/*
 * Builds the navigation actions that leave the payment bottom sheet. One goes to the
 * add-credit-card screen with no arguments, and the other goes to a web view dialog with a title
 * and an optional url.
 */
package lt.selnenex.spark.features.membership.payment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

class MembershipPaymentBottomSheetFragmentDirections private constructor() {
    private data class ActionMembershipPaymentBottomSheetFragmentToWebViewDialogFragment(
        val title: String = "",
        val url: String? = null
    ) : NavDirections {
        override val actionId: Int =
                R.id.action_membershipPaymentBottomSheetFragment_to_webViewDialogFragment

        /**
         * The Bundle is rebuilt on every read. url is written even when it is null, so the
         * destination sees the "url" key present with a null value.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("title", this.title)
                result.putString("url", this.url)
                return result
            }
    }

    companion object {
        fun actionMembershipPaymentBottomSheetFragmentToAddCreditCardFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_membershipPaymentBottomSheetFragment_to_addCreditCardFragment)

        /**
         * The defaults match the data class, so a call with no arguments yields an empty title and
         * a null url.
         */
        fun actionMembershipPaymentBottomSheetFragmentToWebViewDialogFragment(title: String = "",
                url: String? = null): NavDirections
                = MembershipPaymentBottomSheetFragmentDirections
                .ActionMembershipPaymentBottomSheetFragmentToWebViewDialogFragment(title, url)
    }
}
