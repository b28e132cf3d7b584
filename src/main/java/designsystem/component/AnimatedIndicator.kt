/*
 * Draws a rounded navy-and-olive progress bar that can ease between values. A remembered target
 * starts at initialProgress, a launched effect copies each new progress into it, and a tween
 * follows that target; the bar then shows either the tweened value or the raw progress.
 */
package designsystem.component

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import ui.theme.ColorPalette

@Composable
fun AnimatedIndicator(
    modifier: Modifier = Modifier,
    initialProgress: Float,
    progress: Float,
    animated: Boolean,
    duration: Int = 2000,
) {
    // Starts at the initial value so the first update of progress is animated.
    var progressState by remember { mutableStateOf(initialProgress) }
    // Whenever progressState changes, this restarts toward it over duration milliseconds, e.g. 0.2
    // to 0.8 in 2000 ms.
    val animatedProgress = animateFloatAsState(
        targetValue = progressState,
        animationSpec = tween(
            durationMillis = duration,
        ),
    )
    // This runs after the first frame and again only when progress changes, so the bar first draws
    // initialProgress and then moves.
    LaunchedEffect(key1 = progress) {
        progressState = progress
    }

    LinearProgressIndicator(
        modifier = modifier.clip(RoundedCornerShape(2.dp)),
        trackColor = ColorPalette.colorNavy,
        color = ColorPalette.colorOlive,
        progress = { if (animated) animatedProgress.value else progress },
    )
}
