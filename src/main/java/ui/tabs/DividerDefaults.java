/*
 * Exposes two divider defaults. b() returns a float fixed once at class load. getColor works out
 * its long on every call by passing a value and the composer to q_2.f. The trace start and end
 * calls run only while tracing is active, and they pair up around that lookup.
 */
package ui.tabs;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class DividerDefaults {
    public static final DividerDefaults INSTANCE = new DividerDefaults();
    private static final float b = r0.e_2.a.b();

    private DividerDefaults() {
    }

    public final float b() {
        return b;
    }

    public final long getColor(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(77461041, changed, -1, "androidx.compose.material3.DividerDefaults.<get-color> (Divider.kt:118)");
        }
        long resolve = q_2.f(r0.e_2.a.a(), composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return resolve;
    }
}
