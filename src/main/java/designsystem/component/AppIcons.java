/*
 * Supplies two top app bar color sets, dark and light, from one shared instance, using
 * ColorPalette's white and black2 colors. When ComposerKt.I() is true, each method brackets its
 * work with traceEventStart and ComposerKt.Q. Each also pairs composer.T with composer.N before
 * returning the TopAppBarColors from TopAppBarDefaults.INSTANCE.g. dark passes black2 first and
 * white for the three later color slots; light swaps the two.
 */
package designsystem.component;

import ui.theme.ColorPalette;

import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class AppIcons {

    /**
     * This is the only instance, because the constructor is private.
     */
    public static final AppIcons instance = new AppIcons();

    private AppIcons() {}

    /**
     * The int i is used only as the flags argument of the trace call.
     */
    public final TopAppBarColors dark(Composer composer, int i) {

        composer.T(2129271752);

        if (ComposerKt.I()) {
            ComposerKt.traceEventStart(2129271752, i, -1, "lt.selnenex.spark.designsystem.component.CenteredToolbarColors.dark (AppToolbars.kt:197)");
        }

        TopAppBarDefaults defaults = TopAppBarDefaults.INSTANCE;

        long colorBlack2 = ColorPalette.INSTANCE.getColorBlack2();
        long colorWhite = ColorPalette.INSTANCE.getColorWhite();
        long colorWhite2 = ColorPalette.INSTANCE.getColorWhite();

        long colorWhite3 = ColorPalette.INSTANCE.getColorWhite();

        int i2 = TopAppBarDefaults.$stable;

        // The second argument is 0L, and both methods pass the same mask built from
        // TopAppBarDefaults.$stable.
        TopAppBarColors colors = defaults.g(colorBlack2, 0L, colorWhite3, colorWhite, colorWhite2, composer, 28038 | (i2 << 15), 2);

        if (ComposerKt.I()) {
            ComposerKt.Q();
        }

        composer.N();
        return colors;
    }

    public final TopAppBarColors light(Composer composer, int i) {

        composer.T(-296548852);

        if (ComposerKt.I()) {
            ComposerKt.traceEventStart(-296548852, i, -1, "lt.selnenex.spark.designsystem.component.CenteredToolbarColors.light (AppToolbars.kt:188)");
        }

        TopAppBarDefaults defaults = TopAppBarDefaults.INSTANCE;

        long colorWhite = ColorPalette.INSTANCE.getColorWhite();
        long colorBlack2 = ColorPalette.INSTANCE.getColorBlack2();
        long colorBlack22 = ColorPalette.INSTANCE.getColorBlack2();

        long colorBlack23 = ColorPalette.INSTANCE.getColorBlack2();

        int i2 = TopAppBarDefaults.$stable;

        TopAppBarColors colors = defaults.g(colorWhite, 0L, colorBlack23, colorBlack2, colorBlack22, composer, 28038 | (i2 << 15), 2);

        if (ComposerKt.I()) {
            ComposerKt.Q();
        }

        composer.N();
        return colors;
    }
}
