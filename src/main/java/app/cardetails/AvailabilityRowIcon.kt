package app.cardetails

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import designsystem.component.CircularLoader
import k0.b_2
import m0.c_2
import o0.A0_2
import ui.theme.ColorPalette

// Shows a small progress indicator while a change is pending, otherwise an icon for the current state.
@Composable
internal fun AvailabilityRowIcon(
    showProgress: Boolean,
    isActive: Boolean,
) {
    // While a change is pending the spinner replaces the icon entirely, so the two never show
    // together; its color follows isActive so it matches the icon it stands in for.
    if (showProgress) {
        CircularLoader(
            modifier = Modifier.size(16.dp),
            color = if (isActive) ColorPalette.colorSmoke else ColorPalette.colorLavender,
            strokeWidth = 2.dp
        )
    } else {
        // The icon is purely decorative here, so contentDescription is null and accessibility
        // relies on the surrounding row's text.
        Icon(
            imageVector = if (isActive) m0.b_2.a(b_2.a_2.a) else c_2.a(b_2.a_2.a),
            contentDescription = null,
            modifier = Modifier.size(A0_2.a.d())
        )
    }
}
