/*
 * Produces switch color sets of sixteen longs: thumb, track, border and icon for the checked,
 * unchecked, disabled checked and disabled unchecked states. The no-argument colors and c() share
 * one set that is cached on the scheme object, built from theme tokens on first use and stored
 * back. The long-argument overload takes every color directly, along with a defaults bitmask; each
 * set bit replaces that color with a themed value resolved through the composer, so a caller
 * overrides only the colors it passes. Trace markers wrap the work only while tracing is active.
 */
package ui.tabs;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.unit.Dp;

public final class SwitchDefaults {
    public static final int $stable = 0;

    public static final SwitchDefaults INSTANCE = new SwitchDefaults();
    /**
     * 16 dp, fixed at class load and read through d().
     */
    private static final float b = Dp.g(16);

    private SwitchDefaults() {
    }

    /**
     * Gets the scheme from O_2.a.a(composer, 6) and passes it to c, so repeated calls on the same
     * scheme return the same cached set.
     */
    public final z0_2 colors(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(435552781, changed, -1, "androidx.compose.material3.SwitchDefaults.colors (Switch.kt:299)");
        }
        z0_2 switchColors = c(O_2.a.a(composer, 6));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return switchColors;
    }

    public final float d() {
        return b;
    }

    /**
     * changed and changed1 go only to the trace start call, and defaults decides which colors are
     * replaced. Example: defaults 3 sets bits 1 and 2, so checkedThumbColor and checkedTrackColor
     * are replaced and the other fourteen stay as passed.
     */
    public final z0_2 colors(long checkedThumbColor, long checkedTrackColor, long checkedBorderColor, long checkedIconColor, long uncheckedThumbColor, long uncheckedTrackColor, long uncheckedBorderColor, long uncheckedIconColor, long disabledCheckedThumbColor, long disabledCheckedTrackColor, long disabledCheckedBorderColor, long disabledCheckedIconColor, long disabledUncheckedThumbColor, long disabledUncheckedTrackColor, long disabledUncheckedBorderColor, long disabledUncheckedIconColor, Composer composer, int changed, int changed1, int defaults) {
        // Each set bit of defaults replaces the matching color with its themed default.
        if ((defaults & 1) != 0) {
            checkedThumbColor = q_2.f(r0.x_2.a.o(), composer, 6);
        }
        if ((defaults & 2) != 0) {
            checkedTrackColor = q_2.f(r0.x_2.a.r(), composer, 6);
        }
        if ((defaults & 4) != 0) {
            // The checked and disabled checked borders are plain transparent, with no token lookup
            // and no composer.
            checkedBorderColor = Color.Companion.getTransparent_0d7_KjU();
        }
        if ((defaults & 8) != 0) {
            checkedIconColor = q_2.f(r0.x_2.a.q(), composer, 6);
        }
        if ((defaults & 16) != 0) {
            uncheckedThumbColor = q_2.f(r0.x_2.a.y(), composer, 6);
        }
        if ((defaults & 32) != 0) {
            uncheckedTrackColor = q_2.f(r0.x_2.a.B(), composer, 6);
        }
        if ((defaults & 64) != 0) {
            uncheckedBorderColor = q_2.f(r0.x_2.a.x(), composer, 6);
        }
        if ((defaults & 128) != 0) {
            uncheckedIconColor = q_2.f(r0.x_2.a.A(), composer, 6);
        }
        if ((defaults & 256) != 0) {
            // Each disabled color takes a token color, applies Color.r with a second token as its
            // float, then passes the result and the scheme's L() value to M0.l0_2.g, so it depends
            // on the scheme as well as the composer.
            disabledCheckedThumbColor = M0.l0_2.g(Color.r(q_2.f(r0.x_2.a.a(), composer, 6), r0.x_2.a.b(), 0.0f, 0.0f, 0.0f, 14, null), O_2.a.a(composer, 6).L());
        }
        if ((defaults & 512) != 0) {
            disabledCheckedTrackColor = M0.l0_2.g(Color.r(q_2.f(r0.x_2.a.e(), composer, 6), r0.x_2.a.f(), 0.0f, 0.0f, 0.0f, 14, null), O_2.a.a(composer, 6).L());
        }
        if ((defaults & 1024) != 0) {
            disabledCheckedBorderColor = Color.Companion.getTransparent_0d7_KjU();
        }
        if ((defaults & 2048) != 0) {
            disabledCheckedIconColor = M0.l0_2.g(Color.r(q_2.f(r0.x_2.a.c(), composer, 6), r0.x_2.a.d(), 0.0f, 0.0f, 0.0f, 14, null), O_2.a.a(composer, 6).L());
        }
        if ((defaults & 4096) != 0) {
            disabledUncheckedThumbColor = M0.l0_2.g(Color.r(q_2.f(r0.x_2.a.g(), composer, 6), r0.x_2.a.h(), 0.0f, 0.0f, 0.0f, 14, null), O_2.a.a(composer, 6).L());
        }
        if ((defaults & 8192) != 0) {
            // The disabled unchecked track and border, like the disabled checked track, use
            // r0.x_2.a.f() as their Color.r float rather than a token of their own.
            disabledUncheckedTrackColor = M0.l0_2.g(Color.r(q_2.f(r0.x_2.a.k(), composer, 6), r0.x_2.a.f(), 0.0f, 0.0f, 0.0f, 14, null), O_2.a.a(composer, 6).L());
        }
        if ((defaults & 16384) != 0) {
            disabledUncheckedBorderColor = M0.l0_2.g(Color.r(q_2.f(r0.x_2.a.l(), composer, 6), r0.x_2.a.f(), 0.0f, 0.0f, 0.0f, 14, null), O_2.a.a(composer, 6).L());
        }
        if ((defaults & 32768) != 0) {
            disabledUncheckedIconColor = M0.l0_2.g(Color.r(q_2.f(r0.x_2.a.i(), composer, 6), r0.x_2.a.j(), 0.0f, 0.0f, 0.0f, 14, null), O_2.a.a(composer, 6).L());
        }
        // Tracing starts only after every default has been resolved, so the token lookups above
        // fall outside this trace section.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1937926421, changed, changed1, "androidx.compose.material3.SwitchDefaults.colors (Switch.kt:362)");
        }
        // Built fresh on every call, unlike the set from c(), so this overload never writes to the
        // scheme cache.
        z0_2 switchColors = new z0_2(checkedThumbColor, checkedTrackColor, checkedBorderColor, checkedIconColor, uncheckedThumbColor, uncheckedTrackColor, uncheckedBorderColor, uncheckedIconColor, disabledCheckedThumbColor, disabledCheckedTrackColor, disabledCheckedBorderColor, disabledCheckedIconColor, disabledUncheckedThumbColor, disabledUncheckedTrackColor, disabledUncheckedBorderColor, disabledUncheckedIconColor, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return switchColors;
    }

    /**
     * Returns the set cached on the scheme through k(). When that is null, it builds one from the
     * scheme with q_2.d per token, in the same order and with the same disabled recipe as the
     * overload above, then stores it with g0 so later calls reuse it.
     */
    public final z0_2 c(p scheme) {
        z0_2 switchColors = scheme.k();
        if (switchColors == null) {
            switchColors = new z0_2(q_2.d(scheme, r0.x_2.a.o()), q_2.d(scheme, r0.x_2.a.r()), Color.Companion.getTransparent_0d7_KjU(), q_2.d(scheme, r0.x_2.a.q()), q_2.d(scheme, r0.x_2.a.y()), q_2.d(scheme, r0.x_2.a.B()), q_2.d(scheme, r0.x_2.a.x()), q_2.d(scheme, r0.x_2.a.A()), M0.l0_2.g(Color.r(q_2.d(scheme, r0.x_2.a.a()), r0.x_2.a.b(), 0.0f, 0.0f, 0.0f, 14, null), scheme.L()), M0.l0_2.g(Color.r(q_2.d(scheme, r0.x_2.a.e()), r0.x_2.a.f(), 0.0f, 0.0f, 0.0f, 14, null), scheme.L()), Color.Companion.getTransparent_0d7_KjU(), M0.l0_2.g(Color.r(q_2.d(scheme, r0.x_2.a.c()), r0.x_2.a.d(), 0.0f, 0.0f, 0.0f, 14, null), scheme.L()), M0.l0_2.g(Color.r(q_2.d(scheme, r0.x_2.a.g()), r0.x_2.a.h(), 0.0f, 0.0f, 0.0f, 14, null), scheme.L()), M0.l0_2.g(Color.r(q_2.d(scheme, r0.x_2.a.k()), r0.x_2.a.f(), 0.0f, 0.0f, 0.0f, 14, null), scheme.L()), M0.l0_2.g(Color.r(q_2.d(scheme, r0.x_2.a.l()), r0.x_2.a.f(), 0.0f, 0.0f, 0.0f, 14, null), scheme.L()), M0.l0_2.g(Color.r(q_2.d(scheme, r0.x_2.a.i()), r0.x_2.a.j(), 0.0f, 0.0f, 0.0f, 14, null), scheme.L()), null);
            scheme.g0(switchColors);
        }
        return switchColors;
    }
}
