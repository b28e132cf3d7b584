/*
 * Builds navigation directions from the DaldeLor screen to phone confirmation. The companion
 * factory wraps an MFA flow source and a registration flag in a private NavDirections object,
 * whose arguments getter packs both into a fresh Bundle on each read under fixed string keys.
 */
package lt.selnenex.spark.features.daldelor

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import lt.selnenex.spark.R
import lt.selnenex.spark.features.phoneconfirmation.presentation.MfaFlowSource

class DaldeLorFragmentDirections private constructor() {
  private data class ActionDaldeLorFragmentToPhoneConfirmation(
    private val mfaFlowSource: MfaFlowSource,
    private val cameFromRegistrationFlow: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_daldeLorFragment_to_phoneConfirmation

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is on the declared class, not the value, so every call takes the same branch;
        // if MfaFlowSource were neither Parcelable nor Serializable, each read of arguments would
        // throw.
        if (Parcelable::class.java.isAssignableFrom(MfaFlowSource::class.java)) {
          result.putParcelable("mfaFlowSource", this.mfaFlowSource as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MfaFlowSource::class.java)) {
          result.putSerializable("mfaFlowSource", this.mfaFlowSource as Serializable)
        } else {
          throw UnsupportedOperationException(MfaFlowSource::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("came_from_registration_flow", this.cameFromRegistrationFlow)
        return result
      }
  }

  public companion object {
    /**
     * Callers may leave out the flag, and it then defaults to false.
     */
    public fun actionDaldeLorFragmentToPhoneConfirmation(mfaFlowSource: MfaFlowSource,
        cameFromRegistrationFlow: Boolean = false): NavDirections =
        ActionDaldeLorFragmentToPhoneConfirmation(mfaFlowSource, cameFromRegistrationFlow)
  }
}
