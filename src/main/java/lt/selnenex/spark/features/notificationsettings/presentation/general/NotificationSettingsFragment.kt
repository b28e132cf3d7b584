/*
 * Hosts NotificationSettingsScreen in a ComposeView wrapped in AppTheme and turns each event the
 * screen emits into navigation or a dialog.
 */
package lt.selnenex.spark.features.notificationsettings.presentation.general

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.compose.content
import lt.selnenex.spark.R
import lt.selnenex.spark.features.notificationsettings.presentation.detail.DetailSettingsFragmentArgs
import ui.theme.AppTheme
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import app.util.showDialog

/**
 * Displays the overall notification settings and routes the screen's events.
 */
class NotificationSettingsFragment : NotificationGeneralBaseFragment() {
    /**
     * Default goes back, Option opens the detail screen with event.value as its argument, and
     * Error shows a dialog with the event's message.
     */
    private fun handleEvent(event: DialogEvent) {
        when (event) {
            is DialogEvent.Default -> tryNavigateUp()
            is DialogEvent.Option -> tryNavigateFragment(
                R.id.action_notificationSettingsFragment_to_detailSettingsFragment,
                DetailSettingsFragmentArgs(event.value).toBundle()
            )
            is DialogEvent.Error -> showDialog(message = event.message)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = content {
        AppTheme {
            // Passing ::handleEvent sends every screen event through the fragment, which owns
            // navigation and dialogs.
            NotificationSettingsScreen(handleOnTimeEvent = ::handleEvent)
        }
    }
}
