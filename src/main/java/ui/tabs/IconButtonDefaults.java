/*
 * Builds icon button colors and caches them on the scheme object. a() returns the colors already
 * stored on the scheme; if none are stored, it makes a set with transparent container values, the
 * given content color and a 0.38f variant from Color.r, stores that set and returns it.
 * iconButtonColors reads the current content color from the composition and fetches the cached
 * set. When the set's e() value differs from that color, it returns an adjusted copy and leaves
 * the cache unchanged.
 */
package ui.tabs;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

public final class IconButtonDefaults {

    public static final IconButtonDefaults INSTANCE = new IconButtonDefaults();

    private IconButtonDefaults() {
    }

    public final I_2 a(p scheme, long contentColor) {
        I_2 iconButtonColors = scheme.g();
        if (iconButtonColors != null) {
            return iconButtonColors;
        }
        // The content color fixes the second and fourth values, so the cached set reflects
        // whichever content color was passed first.
        I_2 iconButtonColors2 = new I_2(Color.Companion.getTransparent_0d7_KjU(), contentColor, Color.Companion.getTransparent_0d7_KjU(), Color.r(contentColor, 0.38f, 0.0f, 0.0f, 0.0f, 14, null), null);
        scheme.c0(iconButtonColors2);
        return iconButtonColors2;
    }

    public final I_2 iconButtonColors(Composer composer, int changed) {
        composer.T(-1519621781);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1519621781, changed, -1, "androidx.compose.material3.IconButtonDefaults.iconButtonColors (IconButton.kt:592)");
        }
        long contentColor = ((Color) composer.U(y_2.a())).B();
        I_2 cachedColors = a(O_2.a.a(composer, 6), contentColor);
        // The cached set may hold another content color, so I_2.d makes a copy for this call with
        // the current color and its 0.38f variant; the scheme keeps the old set.
        if (!Color.t(cachedColors.e(), contentColor)) {
            cachedColors = I_2.d(cachedColors, 0L, contentColor, 0L, Color.r(contentColor, 0.38f, 0.0f, 0.0f, 0.0f, 14, null), 5, null);
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // Pairs with the composer.T call at the top; both run on every call.
        composer.N();
        return cachedColors;
    }
}
