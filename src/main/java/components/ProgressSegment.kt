/*
 * Draws a 4dp silver track with a navy fill whose width follows an animated fraction, either
 * sliding or jumping to endFraction.
 */
package components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.theme.ColorPalette

/**
 * One segment of a step progress bar: a track filled from the left to endFraction; with smooth the
 * fill grows there from startFraction.
 */
@Composable
fun ProgressSegment(
    modifier: Modifier = Modifier,
    startFraction: Float,
    endFraction: Float,
    smooth: Boolean,
) {
    // remember has no keys, so startFraction is read only on the first composition; later changes
    // to it are ignored.
    val fraction = remember { Animatable(if (smooth) startFraction else endFraction) }
    // Restarts whenever endFraction or smooth changes; with smooth the fill animates for 500 ms
    // from its current value, otherwise it jumps there at once.
    LaunchedEffect(endFraction, smooth) {
        if (smooth) fraction.animateTo(endFraction, tween(durationMillis = 500)) else fraction.snapTo(endFraction)
    }
    Box(modifier = modifier.height(4.dp).background(ColorPalette.colorSilver)) {
        // The fill's width is fraction times the track's width: 0.25 fills a quarter.
        Box(modifier = Modifier.fillMaxHeight().fillMaxWidth(fraction.value).background(ColorPalette.colorNavy))
    }
}
