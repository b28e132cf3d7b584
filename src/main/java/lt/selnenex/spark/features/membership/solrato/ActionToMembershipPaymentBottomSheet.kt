/*
 * A navigation action that opens the membership payment bottom sheet from the downgrade screen and
 * carries one PaymentMode. Each read of arguments builds a new Bundle holding that mode under
 * "paymentMode". Equality and hashing look only at the mode.
 */
package lt.selnenex.spark.features.membership.solrato

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.payment.PaymentMode

internal class ActionToMembershipPaymentBottomSheet(
    private val paymentMode: PaymentMode
) : NavDirections {
    override val actionId: Int = R.id.action_downgradeMembershipFragment_to_membershipPaymentBottomSheetFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check is made on the declared PaymentMode class, not on the runtime instance. If
            // the class is both Parcelable and Serializable, the Parcelable path wins.
            if (Parcelable::class.java.isAssignableFrom(PaymentMode::class.java)) {
                result.putParcelable("paymentMode", this.paymentMode as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PaymentMode::class.java)) {
                result.putSerializable("paymentMode", this.paymentMode as Serializable)
            } else {
                // This throws only when arguments is read, not when the action is constructed.
                throw UnsupportedOperationException("${PaymentMode::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        other as ActionToMembershipPaymentBottomSheet
        return paymentMode == other.paymentMode
    }

    override fun hashCode(): Int {
        return paymentMode.hashCode()
    }

    override fun toString(): String =
        "ActionDowngradeMembershipFragmentToMembershipPaymentBottomSheetFragment(paymentMode=$paymentMode)"
}
