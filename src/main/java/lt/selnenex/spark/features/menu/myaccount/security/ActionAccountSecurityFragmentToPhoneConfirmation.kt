/*
 * The navigation action to phone confirmation, holding its two arguments and returning them as a
 * Bundle.
 */
package lt.selnenex.spark.features.menu.myaccount.security

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R
import lt.selnenex.spark.features.phoneconfirmation.presentation.MfaFlowSource

internal data class ActionAccountSecurityFragmentToPhoneConfirmation(
  val mfaFlowSource: MfaFlowSource,
  val cameFromRegistrationFlow: Boolean,
) : NavDirections {
  override val actionId: Int =
      R.id.action_account_security_fragment_to_phone_confirmation

  /**
   * A new Bundle is built on each read. The key strings must match the names the destination reads
   * its arguments by. MfaFlowSource is stored with putSerializable.
   */
  override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putSerializable("mfaFlowSource", mfaFlowSource)
      result.putBoolean("cameFromRegistrationFlow", cameFromRegistrationFlow)
      return result
    }
}
