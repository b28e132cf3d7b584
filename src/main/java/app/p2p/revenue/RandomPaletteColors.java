/*
 * Serves colors by index from a fixed palette of sixteen entries. Positions 0 to 15 return that
 * entry, and any larger position returns a randomly chosen entry, so results past the palette can
 * differ between calls. A negative position is not checked, and indexing it throws
 * ArrayIndexOutOfBoundsException.
 */
package app.p2p.revenue;

import androidx.compose.ui.graphics.ColorKt;

import kotlin.random.Random;

public final class RandomPaletteColors {
    public static final RandomPaletteColors INSTANCE = new RandomPaletteColors();

    /**
     * Sixteen colors built from packed ARGB longs; the array is private and is not written after
     * initialization.
     */
    private static final long[] palette = new long[]{
            ColorKt.Color(4278210761L),
            ColorKt.Color(4283423127L),
            ColorKt.Color(4294920363L),
            ColorKt.Color(4287224575L),
            ColorKt.Color(4280519935L),
            ColorKt.Color(4289680094L),
            ColorKt.Color(4294940110L),
            ColorKt.Color(4294953984L),
            ColorKt.Color(4287203327L),
            ColorKt.Color(4278246514L),
            ColorKt.Color(4283847931L),
            ColorKt.Color(4278434768L),
            ColorKt.Color(4292052474L),
            ColorKt.Color(4284066303L),
            ColorKt.Color(4294961555L),
            ColorKt.Color(4284139770L),
    };

    public static final int $stable;

    static {
        $stable = 8;
    }

    private RandomPaletteColors() {
    }

    public final long colorAt(int position) {
        // Positions past the palette fall back to a random palette color.
        if (position >= palette.length) {
            // The upper bound of nextInt is exclusive, so indices 0 to 15 can be drawn. For
            // example, position 20 yields one of the sixteen colors, possibly a different one on
            // each call.
            return palette[Random.Default.nextInt(0, palette.length)];
        }

        return palette[position];
    }
}
