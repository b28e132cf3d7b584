/*
 * Draws a full-width strip 5 dp tall that can be placed under content as a soft shadow edge. Its
 * vertical gradient fades from transparent at the top to black at 4% alpha at the bottom.
 */
package designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun BoxShadowLine(
    modifier: Modifier = Modifier
) {
    // Only a caller-supplied height set before this modifier can override the fixed 5 dp, because
    // the first height constraint applied wins.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(5.dp)
            .background(
                Brush.verticalGradient(
                    colors = listOf(
                        Color.Transparent,
                        Color.Black.copy(alpha = 0.04f)
                    )
                )
            )
    )
}
