/*
 * Draws one tappable invoice row: date and title on the left, a right-aligned amount above an
 * optional icon and subtitle beside them, and a fixed trailing image, all above a thin mint
 * divider. An outer Box holds the side inset and the divider. The caller's modifier and the click
 * handler go on the inner Row, so the divider and side insets lie outside the tappable area. The
 * optional pieces take no space when null.
 */
package app.invoices

import lt.selnenex.spark.R
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ui.theme.ColorPalette
import ui.theme.TextStyles

@Composable
fun InvoiceItem(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    title: String,
    date: String,
    amount: String,
    subtitle: String?,
    @DrawableRes iconRes: Int?,
) {
    // Bottom divider line drawn under the item
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .drawBehind {
                // Because drawBehind follows the padding, the line spans only the inset width, and
                // it is centered on the bottom edge at y = size.height.
                drawLine(
                    color = ColorPalette.colorMint,
                    start = Offset(0f, size.height),
                    end = Offset(size.width, size.height),
                    strokeWidth = 1.dp.toPx()
                )
            },
        contentAlignment = Alignment.TopStart
    ) {
        // This is remembered so the same interaction source survives recomposition. With
        // indication set to null below, taps show no ripple or highlight.
        val interactionSource = remember { MutableInteractionSource() }
        // clickable comes before padding, so the 16 dp vertical padding is part of the touch
        // target.
        Row(
            modifier = modifier
                .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
                .padding(vertical = 16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both columns have a weight of 1f, so they split the width left by the trailing image
            // evenly. Long text wraps within its own half.
            Column(
                modifier = Modifier.weight(weight = 1f, fill = true),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = date, style = TextStyles.titleMedium)
                Text(
                    modifier = Modifier.padding(top = 5.dp),
                    text = title,
                    style = TextStyles.subtitle
                )
            }
            Column(
                modifier = Modifier.weight(weight = 1f, fill = true),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                // The column aligns its children to the start, so the amount is pushed right by
                // filling the width and aligning its text to the end. The icon row below stays
                // left-aligned.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = amount,
                    textAlign = TextAlign.End, style = TextStyles.titleMedium,
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 5.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With no icon, the subtitle starts at the column's start edge. The icon is
                    // capped at 16 dp tall.
                    iconRes?.let {
                        Image(
                            painter = painterResource(it),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 11.dp)
                                .heightIn(max = 16.dp)
                        )
                    }
                    subtitle?.let { card ->
                        Text(text = card, style = TextStyles.bodyLarge)
                    }
                }
            }
            Image(
                painter = painterResource(R.drawable.vector),
                contentDescription = null,
                modifier = Modifier.padding(start = 15.dp)
            )
        }
    }
}
