/*
 * Fragment that hosts the detail notification settings screen as a Compose view inside AppTheme.
 * The screen reports one-time events back through handleEvent. Those events navigate up, show an
 * error dialog, or open the system settings page for this app.
 */
package lt.selnenex.spark.features.notificationsettings.presentation.detail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.urbanairship.UAirship
import app.ui.compose.createComposeView
import ui.theme.AppTheme
import app.util.showDialog
import app.util.tryNavigateUp

internal class DetailSettingsFragment: NotificationDetailBaseFragment(){
    private fun handleEvent(event: DetailSettingsEvent) {
        when (event) {
            DetailSettingsEvent.NavigateUp -> this.tryNavigateUp()
            is DetailSettingsEvent.ShowError -> this.showDialog(message = event.message)
            is DetailSettingsEvent.OpenAppSettings -> {
                // Opens the system application details screen, where the user can change
                // notification permissions for this package.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // Starts the settings activity in a new task, separate from the app's own back
                    // stack.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Builds a URI of the form "package:<name>", using the package name that
                    // UAirship reports.
                    data = Uri.fromParts("package", UAirship.getPackageName(), null)
                }
                startActivity(intent)
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = createComposeView {
        AppTheme {
            // Passes handleEvent as the callback, so every one-time event the screen raises ends
            // up in the when block above.
            DetailSettingsScreen(
                handleOneTimeEvent = ::handleEvent
            )
        }
    }
}
