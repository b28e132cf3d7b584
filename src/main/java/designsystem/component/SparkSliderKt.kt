/*
 * Renders a slider with a value label that follows the thumb. The caller owns the value: each drag
 * reports the new value through onRangeChanged, and the slider shows whatever value is passed
 * back. The composable also remembers the pixel widths of the label and the slider, plus the
 * thumb's x position, and the label's offset reads all three. valueToFraction and mapRange turn
 * values into those pixel positions.
 */
package designsystem.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import kotlin.math.max
import kotlin.math.min
import kotlin.ranges.ClosedFloatingPointRange
import kotlin.ranges.coerceIn
import designsystem.R
import ui.theme.ColorPalette
import ui.theme.TextStyles
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text

@Composable
fun SparkSlider(
    modifier: Modifier = Modifier,
    range: ClosedFloatingPointRange<Float>,
    value: Float,
    onRangeChanged: (Float) -> Unit,
    thumbColor: Color = Color.Black,
    activeTrackColor: Color = Color.Black,
    activeTickColor: Color = Color.Transparent,
    inactiveTickColor: Color = Color.Transparent,
    inactiveTrackColor: Color = ColorPalette.colorPrimaryLight,
) {
    val colors = SliderDefaults.colors(
        thumbColor = thumbColor,
        activeTrackColor = activeTrackColor,
        inactiveTrackColor = inactiveTrackColor,
        activeTickColor = activeTickColor,
        inactiveTickColor = inactiveTickColor,
    )
    val interactionSource = remember { MutableInteractionSource() }
    BoxWithConstraints {
        // Constraint width in pixels, used only to seed the first label position before the slider
        // has been measured.
        val maxWidth = constraints.maxWidth.toFloat()
        var textWidth by remember { mutableIntStateOf(0) }
        var sliderWidth by remember { mutableIntStateOf(0) }
        // Remembered without a key, so it is computed once from the initial value and afterwards
        // changes only in onValueChange.
        var position by remember {
            mutableStateOf(Offset(mapRange(range.start, range.endInclusive, value, 0f, maxWidth), 0f))
        }
        Column(modifier = modifier.fillMaxWidth()) {
            Text(
                text = value.toInt().toString() + " " + stringResource(id = R.string.water_unit),
                style = TextStyles.bodyLarge,
                modifier = Modifier
                    .offset {
                        // Centers the label above the thumb while keeping it inside the slider bounds
                        IntOffset(
                            if (position.x.toInt() + textWidth / 2 > sliderWidth) {
                                // Near the right end the label is pinned so its right edge meets
                                // the slider's: with sliderWidth 300, textWidth 60 and x 290, 290
                                // + 30 exceeds 300 and min(260, 240) gives 240.
                                min(position.x.toInt() - textWidth / 2, sliderWidth - textWidth)
                            } else {
                                // Otherwise only the left edge is clamped: x 10 gives max(-20, 0)
                                // = 0.
                                max(position.x.toInt() - textWidth / 2, 0)
                            },
                            0
                        )
                    }
                    .onSizeChanged {
                        // The measured width feeds back into the offset lambda, so the offset uses
                        // 0 until the label has been measured.
                        textWidth = it.width
                    }
            )
            // Each change is reported first, then the label x is recomputed from the measured
            // slider width, e.g. range 0..10, value 4 and width 300 give 120. The steps are the
            // range length truncated to an int, minus one, so 0..10 yields 9 steps.
            Slider(
                value = value,
                onValueChange = { newValue: Float ->
                    onRangeChanged(newValue)
                    val fraction = valueToFraction(
                        range.start,
                        range.endInclusive,
                        newValue.coerceIn(range.start, range.endInclusive)
                    )
                    position = Offset(sliderWidth * fraction, 0f)
                },
                modifier = Modifier
                    .onSizeChanged { size ->
                        sliderWidth = size.width
                    },
                valueRange = range,
                steps = (range.endInclusive.minus(range.start).toInt() - 1).coerceAtLeast(0),
                interactionSource = interactionSource,
                colors = colors
            )
        }
    }
}

/**
 * Returns the position of [value] between [start] and [end] as a fraction clamped to 0..1.
 */
private fun valueToFraction(start: Float, end: Float, value: Float): Float {
    val length = end - start
    // A zero-length range yields 0 instead of dividing by zero; start 100, end 300 and value 150
    // give 50 / 200 = 0.25.
    return (if (length == 0f) 0f else (value - start) / length).coerceIn(0f, 1f)
}

/**
 * Maps [value] from the range [start1]..[end1] onto [start2]..[end2], clamped to the target range.
 */
private fun mapRange(start1: Float, end1: Float, value: Float, start2: Float, end2: Float): Float =
    start2 + (end2 - start2) * valueToFraction(start1, end1, value)
