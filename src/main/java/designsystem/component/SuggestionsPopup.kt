/*
 * Shows caller content in a white, lightly raised card inside a popup placed below its anchor. By
 * default the popup sits 56dp lower, converted to pixels with the current density; callers may
 * pass their own offset instead.
 */
package designsystem.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import ui.theme.ColorPalette

@Composable
fun SuggestionsPopup(
    offset: IntOffset = IntOffset(0, with(LocalDensity.current) { 56.dp.toPx() }.toInt()),
    onDismissRequest: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    Popup(
        offset = offset,
        onDismissRequest = onDismissRequest
    ) {
        // Height is capped at 160dp; padding applied after fillMaxWidth leaves the card 30dp
        // narrower than the available width.
        Card(
            colors = CardDefaults.cardColors(
                containerColor = ColorPalette.colorWhite
            ),
            modifier = Modifier
                .fillMaxWidth()
                .sizeIn(maxHeight = 160.dp)
                .padding(horizontal = 15.dp),
            elevation = CardDefaults.cardElevation(defaultElevation = 3.dp)
        ) {
            content.invoke()
        }
    }
}
