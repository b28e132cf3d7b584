/*
 * Defines a white variant of SparkButton that keeps its layout and changes only the colors. It
 * takes a smaller set of options than SparkButton and forwards them unchanged.
 */
package designsystem.component

import androidx.annotation.DrawableRes
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import ui.theme.ColorPalette

@Composable
fun SparkButtonWhite(
    modifier: Modifier = Modifier,
    text: String,
    loading: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit,
    enableColor: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = ColorPalette.colorWhite,
        contentColor = ColorPalette.colorBlack2,
        disabledContainerColor = ColorPalette.colorSilver,
        disabledContentColor = ColorPalette.colorWhite
    ),
    @DrawableRes iconRes: Int? = null,
    colorFilter: ColorFilter? = null,
) {
    // The spinner is set to colorBlack2 so it stays visible on the white container. Width filling
    // is always off here. Border and progress stroke width fall back to SparkButton's defaults,
    // which means no border and a 4 dp stroke.
    SparkButton(
        modifier = modifier,
        text = text,
        loading = loading,
        enabled = enabled,
        onClick = onClick,
        iconRes = iconRes,
        enableColor = enableColor,
        progressColor = ColorPalette.colorBlack2,
        colorFilter = colorFilter,
        fillWidth = false,
    )
}
