/*
 * Compose body that draws one text label read from a string resource. The label is styled in the
 * app font family, with light weight, 14 sp size, 20 sp line height and the palette's white. When
 * $changed and the composer allow skipping, it skips to the group end instead. invoke adapts the
 * untyped Function2 call by casting its arguments and returns Unit.
 */
package app.p2p.revenue;

import ui.theme.AppFonts;

import androidx.compose.foundation.layout.E_2;
import androidx.compose.foundation.layout.K_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Dp;

import resources.StringResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import text.Text;

import units.TextUnitKt;

import ui.theme.ColorPalette;

final class HostingRevenueTextLambda implements Function2 {
    public static final HostingRevenueTextLambda INSTANCE = new HostingRevenueTextLambda();

    public final void render(Composer $composer, int $changed) {
        // Rendering is skipped only when the low two bits of $changed equal 2 and the composer is
        // skipping; any other combination rebuilds the label and style.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(429019270, $changed, -1, "lt.selnenex.spark.features.p2p.hosting.revenue.presentation.ComposableSingletons$HostingRevenueFragmentKt.lambda-1.<anonymous> (HostingRevenueFragment.kt:335)");
            }

            // The label is resolved through StringResources with the current composer on every
            // non-skipped render.
            String label = StringResources.stringResource(2132017978, $composer, 6);
            Modifier modifier = E_2.i(K_2.h(Modifier.Companion, 0.0F, 1, null), Dp.g(8));
            FontFamily fontFamily = AppFonts.getFontFamily();
            FontWeight fontWeight = FontWeight.Companion.getLight();
            // A 14 sp size with a 20 sp line height leaves 6 sp of extra vertical space on each
            // line of text.
            long fontSize = TextUnitKt.getSp(14);
            long lineHeight = TextUnitKt.getSp(20);
            long color = ColorPalette.INSTANCE.getColorWhite();
            // Only color, font size, weight, family and line height are set explicitly; every
            // other position is passed as null or zero.
            TextStyle style = new TextStyle(color, fontSize, fontWeight, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16646104, null);
            // The label, the modifier and the custom style are the meaningful inputs here; the
            // other arguments are left null, zero or false.
            Text.display(label, modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, $composer, 48, 0, 65532);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            $composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        this.render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
