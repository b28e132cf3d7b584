/*
 * Renders the availability switch's thumb content from two flags and holds no state: the pending
 * flag picks a loader or a glyph, and the active flag picks the loader's colour or which glyph is
 * shown.
 */
package app.cardetails

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import designsystem.component.CircularLoader
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.SwitchDefaults
import ui.theme.ColorPalette

// Shows a small progress indicator while a change is pending, otherwise an icon for the current state.
@Composable
internal fun AvailabilityRowIcon(
    showProgress: Boolean,
    isActive: Boolean,
) {
    if (showProgress) {
        CircularLoader(
            modifier = Modifier.size(16.dp),
            color = if (isActive) ColorPalette.colorSmoke else ColorPalette.colorLavender,
            strokeWidth = 2.dp
        )
    } else {
        // The glyph has no content description, so screen readers skip it, and its size follows
        // the switch's default icon size.
        Icon(
            imageVector = if (isActive) Icons.Filled.Check else Icons.Filled.Close,
            contentDescription = null,
            modifier = Modifier.size(SwitchDefaults.IconSize)
        )
    }
}
