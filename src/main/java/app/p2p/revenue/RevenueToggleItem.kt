/*
 * Draws a caption from a string resource, then a row that holds a label and an info icon that
 * toggles a popup. Whether the popup shows depends on the expanded state owned by the caller.
 * Tapping the icon flips that state and dismissing the popup sets it to false, so the caller can
 * also open or close the popup by writing the same state. All of these elements are emitted into
 * the caller's layout.
 */
package app.p2p.revenue

import lt.selnenex.spark.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import designsystem.component.InfoPopup
import ui.theme.AppFonts
import ui.theme.ColorPalette
import ui.theme.TextStyles

// Private helper composables
@Composable
private fun RevenueToggleItem(label: String, expanded: MutableState<Boolean>) {
    Text(
        text = stringResource(id = R.string.text_app_name),
        style = TextStyle(
            color = ColorPalette.colorLilac,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.fontFamily
        )
    )
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the label all the row width the icon box does not use, which pushes the
        // icon to the end of the row.
        Text(
            text = label,
            modifier = Modifier
                .weight(1f),
            style = TextStyles.labelSmall
        )
        // The Box holds both the icon and the popup, so the two share one slot at the end of the
        // row.
        Box(modifier = Modifier.size(1.dp, 1.dp)) {
            Image(
                painter = painterResource(id = R.drawable.ic_info),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 4.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = {
                            expanded.value = !expanded.value
                        }
                    )
            )
            // The popup is composed only while expanded is true. Its dismiss callback writes
            // false, which removes the popup on the next recomposition.
            if (expanded.value) {
                InfoPopup(
                    onDismissRequest = {
                        expanded.value = false
                    }
                ) {
                }
            }
        }
    }
}
