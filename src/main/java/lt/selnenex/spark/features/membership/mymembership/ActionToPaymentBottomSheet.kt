/*
 * Carries the chosen payment mode to the payment bottom sheet action, packing it into a Bundle
 * under the key paymentMode.
 */
package lt.selnenex.spark.features.membership.mymembership

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.payment.PaymentMode

internal data class ActionToPaymentBottomSheet(
    val paymentMode: PaymentMode,
) : NavDirections {
    override val actionId: Int = R.id.action_myMembershipFragment_to_membershipPaymentBottomSheetFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The cast throws ClassCastException when arguments are read if the mode is not
            // Parcelable.
            result.putParcelable("paymentMode", this.paymentMode as Parcelable)
            return result
        }

    override fun toString(): String =
        "ActionMyMembershipFragmentToMembershipPaymentBottomSheetFragment(paymentMode=$paymentMode)"
}
