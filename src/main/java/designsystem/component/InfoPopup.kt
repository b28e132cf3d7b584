/*
 * Shows caller content in a navy speech-bubble popup anchored to the top-end corner of its parent,
 * with a diamond pointer above the bubble. The popup is shifted by fixed dp amounts converted to
 * pixels. The diamond and the bubble are stacked in one Box, and the bubble's downward offset
 * leaves the diamond's upper part showing as the pointer.
 */
package designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CutCornerShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import ui.theme.ColorPalette

@Composable
fun InfoPopup(onDismissRequest: (() -> Unit)? = null, content: @Composable () -> Unit) {
    // IntOffset takes pixels, so the 8dp right and 26dp down shift is converted with the current
    // density; at density 2.0 it becomes (16, 52).
    Popup(
        alignment = Alignment.TopEnd,
        offset = IntOffset(
            with(LocalDensity.current) { 8.dp.toPx() }.toInt(),
            with(LocalDensity.current) { 26.dp.toPx() }.toInt()
        ),
        onDismissRequest = onDismissRequest
    ) {
        // Children draw in order, so the Column below paints over the lower part of the diamond.
        Box(contentAlignment = Alignment.TopStart) {
            // Small diamond peeking above the bubble, acting as its pointer
            Box(
                modifier = Modifier
                    .size(18.dp)
                    .offset(x = (-13).dp)
                    .clip(CutCornerShape(18.dp))
                    .align(Alignment.TopEnd)
                    .background(ColorPalette.colorNavy)
            )
            // Shifting 8dp down leaves the top 8dp of the 18dp diamond uncovered; padding comes
            // after width, so content gets 290 - 2 × 8 = 274dp.
            Column(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(y = 8.dp)
                    .background(
                        color = ColorPalette.colorNavy,
                        shape = RoundedCornerShape(10.dp),
                    )
                    .width(290.dp)
                    .padding(horizontal = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Content emitted here stacks vertically from the top-start of the bubble.
                content.invoke()
            }
        }
    }
}
