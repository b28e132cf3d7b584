package designsystem.component

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.theme.ColorPalette

/**
 * The spinner of CircularLoader.java (decompiled Compose that javac cannot build): a navy
 * indeterminate circle, 4dp stroke unless the caller sets one.
 */
@Composable
fun CircularLoader(
    modifier: Modifier = Modifier,
    color: Color = ColorPalette.colorNavy,
    strokeWidth: Dp = 4.dp
) {
    CircularProgressIndicator(modifier = modifier, color = color, strokeWidth = strokeWidth)
}
