/*
 * Wraps the shared SparkButton with a gray default palette: a smoke background and dark text when
 * enabled, and a rose background and white text when disabled.
 */
package designsystem.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import designsystem.modifier.modifyIf
import ui.theme.ColorPalette

/**
 * The colors argument is handed to SparkButton as enableColor, so caller-supplied ButtonColors
 * replace the whole gray set, including the disabled pair.
 */
@Composable
fun SparkButtonGray(
    modifier: Modifier = Modifier,
    text: String,
    selected: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = ColorPalette.colorSmoke,
        contentColor = ColorPalette.colorBlack2,
        disabledContainerColor = ColorPalette.colorRose,
        disabledContentColor = ColorPalette.colorWhite
    ),
    iconRes: Int? = null,
    colorFilter: ColorFilter? = null,
    busy: Boolean = false,
) {
    // Text, enabled state, click handler, icon and color filter are forwarded unchanged.
    SparkButton(
        // Stretches the button to the full width only when the flag is set
        modifier = modifier.modifyIf(busy) {
            fillMaxWidth()
        },
        text = text,
        enabled = enabled,
        onClick = onClick,
        iconRes = iconRes,
        enableColor = colors,
        colorFilter = colorFilter
    )
}
