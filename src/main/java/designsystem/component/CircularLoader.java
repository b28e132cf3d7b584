/*
 * Draws a circular progress indicator through ProgressIndicatorKt.a, taking a modifier, a color j
 * and a float f. Each argument can fall back to a default chosen by a bit of i2: bit 1 gives
 * Modifier.Companion, bit 2 gives ColorPalette's navy, and bit 4 gives Dp.g(4). The flags in i are
 * widened into i3 per argument, and i3 decides whether the body runs. The function then registers
 * a lambda that calls it again with the same arguments.
 */
package designsystem.component;

import ui.theme.ColorPalette;

import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;

public abstract class CircularLoader {

    public static final void CircularLoader(Modifier modifier, long j, float f, Composer composer, int i, int i2) {

        int i3;
        Modifier modifier2;
        long j2;
        float f3;

        Composer j4 = composer.h(516291105);
        int i6 = i2 & 1;

        if (i6 != 0) {
            i3 = i | 6;
            modifier2 = modifier;
        } else if ((i & 6) == 0) {
            modifier2 = modifier;
            i3 = (j4.S(modifier2) ? 4 : 2) | i;
        } else {
            modifier2 = modifier;
            i3 = i;
        }

        int i7 = i2 & 2;

        if (i7 != 0) {
            i3 |= 48;
            j2 = j;
        } else if ((i & 48) == 0) {
            j2 = j;
            i3 |= j4.changed(j2) ? 32 : 16;
        } else {
            j2 = j;
        }

        int i8 = i2 & 4;

        f3 = f;

        if (i8 != 0) {
            i3 |= 384;
        } else if ((i & 384) == 0) {
            i3 |= j4.changed(f3) ? 256 : 128;
        }

        // For example, i = 0 and i2 = 0 with every check false gives i3 = 2|16|128 = 146, so the
        // body may be skipped. If j4.S(modifier) is true, i3 is 148, which masks to 144 and forces
        // drawing.
        if ((i3 & 147) == 146 && j4.i()) {
            j4.K();
        } else {
            if (i6 != 0) {
                modifier2 = Modifier.Companion;
            }

            if (i7 != 0) {
                j2 = ColorPalette.INSTANCE.getColorNavy();
            }

            if (i8 != 0) {
                f3 = Dp.g(4);
            }

            if (ComposerKt.I()) {
                ComposerKt.traceEventStart(516291105, i3, -1, "lt.selnenex.spark.designsystem.component.CircularLoader (CircularLoader.kt:15)");
            }

            // 0x3fe & i3 passes on bits 1 to 9 of i3.
            ProgressIndicatorKt.a(modifier2, j2, f3, 0L, 0, j4, 0x3fe & i3, 24);

            if (ComposerKt.I()) {
                ComposerKt.Q();
            }
        }

        ScopeUpdateScope l = j4.l();
        if (l != null) {
            // Java lambdas need effectively final locals, so the chosen values are copied. The
            // original i and i2 are passed on, so the defaults are worked out again on each call.
            Modifier modifier3 = modifier2;
            long j3 = j2;
            float f2 = f3;
            l.updateScope((composer2, i9) -> recomposeCircularLoader(modifier3, j3, f2, i, i2, composer2, (int) i9));
        }
    }

    private static final Unit recomposeCircularLoader(Modifier modifier, long j, float f, int i, int i2, Composer composer, int i3) {
        CircularLoader(modifier, j, f, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
        return Unit.INSTANCE;
    }
}
