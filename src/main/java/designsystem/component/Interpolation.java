/*
 * Float helpers. inverseLerp finds where value lies between start and stop, clamped to 0..1. lerp
 * blends two values by a fraction, and remap chains the two.
 */
package designsystem.component;

import kotlin.ranges.RangesKt;

public abstract class Interpolation {

    public static final float inverseLerp(float start, float stop, float value) {

        float n = stop - start;

        // Equal start and stop give 0 instead of a division by zero.
        if (n == 0.0f) {
            n = 0.0f;
        } else {
            n = (value - start) / n;
        }

        // Example: start 0, stop 10, value 15 gives 1.
        return RangesKt.coerceIn(n, 0.0f, 1.0f);
    }

    public static final float remap(float start, float stop, float value, float targetStart, float targetStop) {

        // For example, remap(0, 10, 5, 100, 200) = lerp(100, 200, 0.5) = 150.
        return lerp(targetStart, targetStop, inverseLerp(start, stop, value));
    }
    public static final float lerp(float a, float b, float fraction) {

        return ((1 - fraction) * a) + (fraction * b);
    }
}
