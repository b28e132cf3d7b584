/*
 * Provides the base themed button used by the design system, with purple and white colors by
 * default. It shows either a spinner or an optional icon followed by the label text. Variants such
 * as SparkButtonWhite pass their own colors through to it instead of rebuilding the layout.
 * Callers drive its appearance through the loading, enabled, fillWidth and borderColor flags.
 */
package designsystem.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import designsystem.modifier.modifyIf
import ui.theme.AppFonts
import ui.theme.ColorPalette

@Composable
fun SparkButton(
    modifier: Modifier = Modifier,
    text: String,
    loading: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit,
    @DrawableRes iconRes: Int? = null,
    enableColor: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = ColorPalette.colorPurple,
        contentColor = ColorPalette.colorWhite,
        disabledContainerColor = ColorPalette.colorSilver,
        disabledContentColor = ColorPalette.colorWhite
    ),
    progressColor: Color = ColorPalette.colorWhite,
    progressStrokeWidth: Dp = 4.dp,
    colorFilter: ColorFilter? = null,
    fillWidth: Boolean = false,
    borderColor: Color? = null
) {
    // The 48 dp minimum height keeps the button the same size when a spinner replaces the text.
    // The fillMaxWidth block is passed to modifyIf together with fillWidth. A null borderColor
    // gives no border, and any other color gives a 1 dp stroke.
    Button(
        modifier = modifier
            .defaultMinSize(minHeight = 48.dp)
            .modifyIf(fillWidth) { fillMaxWidth() },
        onClick = onClick,
        enabled = enabled,
        colors = enableColor,
        border = borderColor?.let { BorderStroke(1.dp, it) }
    ) {
        // The loading flag only swaps the content and does not change enabled. Clicks still reach
        // onClick while the spinner shows unless the caller also passes enabled = false.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = progressColor,
                strokeWidth = progressStrokeWidth
            )
        } else {
            Row(
                modifier = Modifier.align(Alignment.CenterVertically),
            ) {
                // The icon has a null contentDescription, so accessibility services announce only
                // the text. The colorFilter lets a caller tint the drawable to match the button
                // colors.
                iconRes?.let { id ->
                    Image(
                        painter = painterResource(id = id),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.CenterVertically),
                        colorFilter = colorFilter
                    )
                    // The gap is added inside the let block, so a button without an icon has no
                    // leading space before its text.
                    Spacer(Modifier.width(8.dp))
                }
                // TextAlign.Center only matters when the text wraps, because the Row already sizes
                // itself to its children.
                Text(
                    text = text,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontFamily = AppFonts.fontFamily,
                        fontWeight = FontWeight.Light,
                        fontSize = 18.sp
                    )
                )
            }
        }
    }
}
