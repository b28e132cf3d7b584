/*
 * Wraps content in MaterialTheme with the app's typography and a light color scheme whose primary
 * is colorBlack2; all other colors keep the light scheme's defaults.
 */
package ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

@Composable
fun AppTheme(
    content: @Composable () -> Unit
){
    MaterialTheme(
        typography = AppFonts.typography,
        colorScheme = colors,
        content = content
    )

}

private val colors = lightColorScheme(
    primary = ColorPalette.colorBlack2
)
