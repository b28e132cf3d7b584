/*
 * Supplies the three navigation actions out of this screen, to account security, main and my
 * profile. Each factory wraps one action id in ActionOnlyNavDirections, so no arguments travel
 * with it, and the private constructor leaves the companion functions as the only entry point.
 */
package lt.selnenex.spark.features.smscodeverification.settingsverification

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

class SettingsSmsCodeVerificationFragmentDirections private constructor() {
    companion object {
        fun actionSettingsSmsCodeVerificationFragmentToAccountSecurityFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.actionSettingsSmsCodeVerificationFragment_to_accountSecurityFragment)
    
        fun actionSettingsSmsCodeVerificationFragmentToMainFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.actionSettingsSmsCodeVerificationFragment_to_mainFragment)
    
        fun actionSettingsSmsCodeVerificationFragmentToMyProfileFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.actionSettingsSmsCodeVerificationFragment_to_myProfileFragment)
    }
}
