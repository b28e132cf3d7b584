/*
 * VerticalSpacer composes an empty Spacer whose modifier is SizeKt.i applied to Modifier.Companion
 * with f. It skips that work when the flags allow and registers a lambda that calls VerticalSpacer
 * again with the same f and the original i.
 */
package designsystem.component;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

public abstract class HeightSpacer {

    public static final void VerticalSpacer(float f, Composer composer, int i) {

        int i2;
        Modifier modifier;

        Composer j = composer.h(-130550737);

        if ((i & 6) == 0) {
            i2 = (j.changed(f) ? 4 : 2) | i;
        } else {
            i2 = i;
        }

        // With i = 0 and j.changed(f) false, i2 is 2, so the Spacer is skipped when j.i() is true.
        // If changed is true, i2 is 4, and 4 & 3 = 0 always takes the composing branch.
        if ((i2 & 3) == 2 && j.i()) {
            j.K();
        } else {
            if (ComposerKt.I()) {
                ComposerKt.traceEventStart(-130550737, i2, -1, "lt.selnenex.spark.designsystem.component.VerticalSpacer (VerticalSpacer.kt:9)");
            }

            modifier = Modifier.Companion;

            SpacerKt.Spacer(SizeKt.i(modifier, f), j, 0);

            if (ComposerKt.I()) {
                ComposerKt.Q();
            }
        }


        ScopeUpdateScope l = j.l();
        if (l != null) {
            l.updateScope((composer2, i4) -> recomposeVerticalSpacer(f, i, composer2, (int) i4));
        }
    }

    private static final Unit recomposeVerticalSpacer(float f, int i, Composer composer, int i2) {
        VerticalSpacer(f, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }
}
