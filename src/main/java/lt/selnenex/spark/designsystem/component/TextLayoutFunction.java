/*
 * Captures every text-layout input except the font size in a one-argument function. A caller can
 * then measure the same text at many candidate sizes by invoking it with a TextUnit. Each call
 * passes the captured values to AutoSizeText.measureAtFontSize.
 */
package lt.selnenex.spark.designsystem.component;

import androidx.compose.foundation.layout.BoxWithConstraintsScope;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextMeasurer;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function1;

import androidx.compose.ui.unit.LayoutDirection;

public final class TextLayoutFunction implements Function1 {
    /**
     * All fields are set in the constructor and never reassigned, so repeated invocations differ
     * only in the font size argument.
     */
    public final BoxWithConstraintsScope scope;
    public final AnnotatedString text;
    public final TextStyle style;
    public final float maxWidth;
    public final int maxLines;
    public final LayoutDirection layoutDirection;
    public final boolean softWrap;
    public final Density density;
    public final FontFamily.Resolver fontFamilyResolver;
    public final TextMeasurer textMeasurer;

    public TextLayoutFunction(BoxWithConstraintsScope scope, AnnotatedString text, TextStyle style, float maxWidth, int maxLines, LayoutDirection layoutDirection, boolean softWrap, Density density, FontFamily.Resolver fontFamilyResolver, TextMeasurer textMeasurer) {
        this.scope = scope;
        this.text = text;
        this.style = style;
        this.maxWidth = maxWidth;
        this.maxLines = maxLines;
        this.layoutDirection = layoutDirection;
        this.softWrap = softWrap;
        this.density = density;
        this.fontFamilyResolver = fontFamilyResolver;
        this.textMeasurer = textMeasurer;
    }

    // Measures the text with the font size passed in.
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object fontSize) {
        // The parameter is Object because Function1 is erased. An argument that is not a TextUnit
        // fails this cast with ClassCastException, and the measuring call's result is returned
        // unchanged.
        return AutoSizeText.measureAtFontSize(this.scope, this.text, this.style, this.maxWidth, this.maxLines, this.layoutDirection, this.softWrap, this.density, this.fontFamilyResolver, this.textMeasurer, (TextUnit) fontSize);
    }
}
