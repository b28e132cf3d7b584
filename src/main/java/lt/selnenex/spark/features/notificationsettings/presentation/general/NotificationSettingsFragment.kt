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
import util.startActivitySafely

/**
 * Displays the overall notification settings and routes the screen's events.
 */
class NotificationSettingsFragment : NotificationGeneralBaseFragment() {
    /**
     * Single entry point for every screen event; the when is exhaustive, so a new
     * NotificationSettingsEvent subtype must be handled here.
     */
    private fun handleEvent(event: NotificationSettingsEvent) {
        when (event) {
            is NotificationSettingsEvent.BackClicked -> tryNavigateUp()
            is NotificationSettingsEvent.OpenDetailSettings -> tryNavigateFragment(
                R.id.action_notificationSettingsFragment_to_detailSettingsFragment,
                DetailSettingsFragmentArgs(event.configId).toBundle()
            )
            is NotificationSettingsEvent.OpenIntent -> startActivitySafely(event.intent)
        }
    }

    /**
     * The Compose content is built in onCreateView, and AppTheme wraps the screen so it picks up
     * the app's colours and text styles.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = content {
        AppTheme {
            NotificationSettingsScreen(handleAction = ::handleEvent)
        }
    }
}
