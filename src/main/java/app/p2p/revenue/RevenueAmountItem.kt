/*
 * Renders a revenue amount as a single full-width line of large 56sp text in the app font,
 * followed by a fixed gap. Both elements are emitted into the caller's layout, so they stack only
 * when the caller places them in a column.
 */
package app.p2p.revenue

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import ui.theme.AppFonts
import ui.theme.ColorPalette

@Composable
private fun RevenueAmountItem(title: String) {
    Text(
        text = title,
        modifier = Modifier.fillMaxWidth(),
        style = TextStyle(
            color = ColorPalette.colorBlack2,
            fontSize = 56.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.fontFamily
        )
    )
    // The 20dp gap below the amount matches the gap each of the other revenue items adds after
    // itself.
    Spacer(modifier = Modifier.height(20.dp))
}
