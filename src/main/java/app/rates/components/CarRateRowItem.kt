package app.rates.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ui.theme.ColorPalette
import ui.theme.TextStyles

/**
 * One rate row: the label on the left, its value on the right, and a divider under it unless it
 * is the last row.
 */
@Composable
fun CarRateRowItem(title: String, value: String, showDivider: Boolean) {
    Column(modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth()) {
        Row(modifier = Modifier.padding(vertical = 12.dp).fillMaxWidth()) {
            Text(text = title, modifier = Modifier.weight(1f), style = TextStyles.bodyLarge)
            Text(text = value, textAlign = TextAlign.End, style = TextStyles.bodyLarge)
        }
        if (showDivider) HorizontalDivider(color = ColorPalette.colorIvory)
    }
}
