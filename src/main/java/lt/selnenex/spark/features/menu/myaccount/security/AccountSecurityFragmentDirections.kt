/*
 * Gives typed NavDirections for the three actions that leave account security. Only the private
 * constructor exists, so callers use the companion functions. The profile and change-password
 * actions carry no arguments. The phone confirmation action carries its flow source and a
 * registration flag.
 */
package lt.selnenex.spark.features.menu.myaccount.security

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R
import lt.selnenex.spark.features.phoneconfirmation.presentation.MfaFlowSource

public class AccountSecurityFragmentDirections private constructor() {
  public companion object {
    public fun actionAccountSecurityFragmentToMyProfileFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_account_security_fragment_to_my_profile_fragment)

    public fun actionAccountSecurityFragmentToChangePasswordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_account_security_fragment_to_change_password_fragment)

    /**
     * cameFromRegistrationFlow defaults to false, so a call from account security can pass only
     * the flow source.
     */
    public fun actionAccountSecurityFragmentToPhoneConfirmation(
      mfaFlowSource: MfaFlowSource,
      cameFromRegistrationFlow: Boolean = false,
    ): NavDirections = ActionAccountSecurityFragmentToPhoneConfirmation(mfaFlowSource,
        cameFromRegistrationFlow)
  }
}
