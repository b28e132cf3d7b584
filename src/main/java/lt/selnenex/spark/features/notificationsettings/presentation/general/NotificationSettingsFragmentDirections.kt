/*
 * Builds the navigation action from the general notification settings screen to the detail screen,
 * with a configId string as its argument.
 */
package lt.selnenex.spark.features.notificationsettings.presentation.general

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

public class NotificationSettingsFragmentDirections {
    public companion object {
        public fun actionNotificationSettingsFragmentToDetailSettingsFragment(configId: String):
                NavDirections = ActionNotificationSettingsFragmentToDetailSettingsFragment(configId)
    }
}

private data class ActionNotificationSettingsFragmentToDetailSettingsFragment(
    public val configId: String,
) : NavDirections {
    public override val actionId: Int = R.id.action_notificationSettingsFragment_to_detailSettingsFragment

    /**
     * A new bundle is built on each read, with configId stored under the key "configId".
     */
    public override val arguments: Bundle
        get() = bundleOf("configId" to this.configId)
}
