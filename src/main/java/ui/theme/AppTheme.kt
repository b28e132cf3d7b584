package ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun AppTheme(
    content: @Composable () -> Unit
){
    // AppFonts (decompiled Java over synthetic Compose constructors) does not compile, so the
    // typography stays MaterialTheme's default.
    MaterialTheme(
        colorScheme = colors,
        content = content
    )

}

/**
 * Only primary is set, so every other color role keeps the lightColorScheme default.
 */
private val colors = lightColorScheme(
    primary = Color(ColorPalette.INSTANCE.colorBlack2.toULong())
)
