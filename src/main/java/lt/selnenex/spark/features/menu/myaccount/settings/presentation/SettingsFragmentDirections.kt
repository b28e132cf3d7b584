/*
 * Offers typed NavDirections for the two settings navigation actions. The private constructor
 * leaves only the companion factories, and each wraps its action id with no arguments.
 */
package lt.selnenex.spark.features.menu.myaccount.settings.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

class SettingsFragmentDirections private constructor() {
    companion object {
        fun actionSettingsFragmentToLanguageFragment():
            NavDirections = ActionOnlyNavDirections(R.id.action_settingsFragment_to_languageFragment)

        fun actionSettingsFragmentToNotificationSettingsFragment():
            NavDirections = ActionOnlyNavDirections(R.id.action_settingsFragment_to_notificationSettingsFragment)
    }
}
