/*
 * Navigation action that takes the CyleZo screen to the membership payment bottom sheet, putting
 * the PaymentMode into a new Bundle under "paymentMode" each time arguments is read. Equality and
 * hash use only paymentMode, so two actions built with equal modes compare equal.
 */
package lt.selnenex.spark.features.menu.cylezo.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.payment.PaymentMode

internal class ActionToMembershipPaymentBottomSheet(
  private val paymentMode: PaymentMode
) : NavDirections {
  override val actionId: Int = R.id.action_cyleZoFragment_to_membershipPaymentBottomSheetFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // Parcelable is checked before Serializable. If PaymentMode is neither, the Bundle comes
      // back with no argument at all.
      if (Parcelable::class.java.isAssignableFrom(PaymentMode::class.java)) {
        result.putParcelable("paymentMode", this.paymentMode as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PaymentMode::class.java)) {
        result.putSerializable("paymentMode", this.paymentMode as Serializable)
      }
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as ActionToMembershipPaymentBottomSheet

    if (paymentMode != other.paymentMode) return false

    return true
  }

  override fun hashCode(): Int = paymentMode.hashCode()

  override fun toString(): String =
      "ActionCyleZoFragmentToMembershipPaymentBottomSheetFragment(paymentMode=$paymentMode)"
}
