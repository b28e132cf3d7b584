/*
 * Wraps an MfaFlowSource and a flag as navigation directions to phone confirmation. Each read of
 * arguments builds a new Bundle that holds the source under "mfaFlowSource", as Parcelable or
 * Serializable depending on what MfaFlowSource's class implements, and the flag under
 * "cameFromRegistrationFlow". equals, hashCode and toString cover both fields.
 */
package lt.selnenex.spark.features.smscodeverification.registrationverification

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import lt.selnenex.spark.R
import lt.selnenex.spark.features.phoneconfirmation.presentation.MfaFlowSource

internal class RegistrationSmsCodeVerificationToPhoneConfirmationAction(
  private val mfaFlowSource: MfaFlowSource,
  private val cameFromRegistrationFlow: Boolean,
) : NavDirections {
  public override val actionId: Int =
      R.id.action_registrationSmsCodeVerificationFragment_to_phoneConfirmation

  /**
   * This action's arguments as a [Bundle][Bundle] that can be used for
   * [navigation][androidx.navigation.NavController.navigate]
   */
  public override val arguments: Bundle
    get() {
      val result = Bundle()
      // The check uses the declared MfaFlowSource class and prefers Parcelable. An enum source
      // falls to the Serializable branch, since Java enums are Serializable.
      if (Parcelable::class.java.isAssignableFrom(MfaFlowSource::class.java)) {
        result.putParcelable("mfaFlowSource", this.mfaFlowSource as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(MfaFlowSource::class.java)) {
        result.putSerializable("mfaFlowSource", this.mfaFlowSource as Serializable)
      } else {
        // This fails lazily, at each arguments read, not when the action object is created.
        throw UnsupportedOperationException(MfaFlowSource::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The flag is written even when false, so the destination always finds the key set.
      result.putBoolean("cameFromRegistrationFlow", this.cameFromRegistrationFlow)
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other !is RegistrationSmsCodeVerificationToPhoneConfirmationAction) return false
    if (mfaFlowSource != other.mfaFlowSource) return false
    if (cameFromRegistrationFlow != other.cameFromRegistrationFlow) return false
    return true
  }

  public override fun hashCode(): Int {
    // Combines the two fields in equals order. For example, with a source hash h and the flag
    // true, the result is 31*h + true.hashCode().
    var result = mfaFlowSource.hashCode()
    result = 31 * result + (cameFromRegistrationFlow.hashCode())
    return result
  }

  public override fun toString(): String {
    return "ActionRegistrationSmsCodeVerificationFragmentToPhoneConfirmation(mfaFlowSource=${mfaFlowSource}, cameFromRegistrationFlow=${cameFromRegistrationFlow})"
  }
}
