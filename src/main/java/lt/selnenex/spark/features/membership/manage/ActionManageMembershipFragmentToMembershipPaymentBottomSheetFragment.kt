/*
 * NavDirections that opens the membership payment bottom sheet from the manage-membership screen
 * and passes along the chosen PaymentMode.
 */
package lt.selnenex.spark.features.membership.manage

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.payment.PaymentMode

data class ActionManageMembershipFragmentToMembershipPaymentBottomSheetFragment(
    private val paymentMode: PaymentMode,
) : NavDirections {
    override val actionId: Int =
        R.id.action_manageMembershipFragment_to_membershipPaymentBottomSheetFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            // The mode is stored as a Parcelable under this key, so PaymentMode has to be
            // Parcelable for this to compile.
            putParcelable("paymentMode", this@ActionManageMembershipFragmentToMembershipPaymentBottomSheetFragment.paymentMode)
        }
}
