package lt.selnenex.spark.designsystem.component

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit

/** Text that shrinks its font to fit: each try measures the text at one font size. */
object AutoSizeText {
    /** Lays [text] out at [fontSize] within [maxWidth] pixels and [maxLines] lines. */
    @JvmStatic
    @JvmName("measureAtFontSize")
    fun measureAtFontSize(
        scope: BoxWithConstraintsScope,
        text: AnnotatedString,
        style: TextStyle,
        maxWidth: Float,
        maxLines: Int,
        layoutDirection: LayoutDirection,
        softWrap: Boolean,
        density: Density,
        fontFamilyResolver: FontFamily.Resolver,
        textMeasurer: TextMeasurer,
        fontSize: TextUnit?,
    ): TextLayoutResult = textMeasurer.measure(
        text = text,
        style = style.copy(fontSize = fontSize ?: style.fontSize),
        softWrap = softWrap,
        maxLines = maxLines,
        constraints = Constraints(maxWidth = maxWidth.toInt().coerceAtLeast(0), maxHeight = scope.constraints.maxHeight),
        layoutDirection = layoutDirection,
        density = density,
        fontFamilyResolver = fontFamilyResolver,
    )
}
