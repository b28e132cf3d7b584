/*
 * Navigation action toward MembershipPaymentBottomSheetFragment that carries one PaymentMode. Its
 * arguments getter builds a fresh Bundle and stores that value under "paymentMode", choosing
 * Parcelable or Serializable storage at runtime.
 */
package lt.selnenex.spark.features.membership.changemembership

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.payment.PaymentMode

internal data class ActionChangeMembershipFragmentToMembershipPaymentBottomSheetFragment(
    val paymentMode: PaymentMode
) : NavDirections {
    override val actionId: Int =
            R.id.action_changeMembershipFragment_to_membershipPaymentBottomSheetFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check is made on the PaymentMode class, not on the instance, so every read takes
            // the same branch. A type that is neither Parcelable nor Serializable throws when
            // arguments is read, not when the action is built.
            if (Parcelable::class.java.isAssignableFrom(PaymentMode::class.java)) {
                result.putParcelable("paymentMode", this.paymentMode as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PaymentMode::class.java)) {
                result.putSerializable("paymentMode", this.paymentMode as Serializable)
            } else {
                throw UnsupportedOperationException(PaymentMode::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
