package app.p2p.revenue;

import graphics.ColorBuilder;

import androidx.compose.ui.graphics.Color;

import kotlin.random.Random;

public final class RandomPaletteColors {
    public static final RandomPaletteColors INSTANCE = new RandomPaletteColors();

    /**
     * Sixteen fixed colors, indexed by position; order decides which color each position gets.
     */
    private static final Color[] palette = new Color[]{
            Color.n(ColorBuilder.fromArgb(4278210761L)),
            Color.n(ColorBuilder.fromArgb(4283423127L)),
            Color.n(ColorBuilder.fromArgb(4294920363L)),
            Color.n(ColorBuilder.fromArgb(4287224575L)),
            Color.n(ColorBuilder.fromArgb(4280519935L)),
            Color.n(ColorBuilder.fromArgb(4289680094L)),
            Color.n(ColorBuilder.fromArgb(4294940110L)),
            Color.n(ColorBuilder.fromArgb(4294953984L)),
            Color.n(ColorBuilder.fromArgb(4287203327L)),
            Color.n(ColorBuilder.fromArgb(4278246514L)),
            Color.n(ColorBuilder.fromArgb(4283847931L)),
            Color.n(ColorBuilder.fromArgb(4278434768L)),
            Color.n(ColorBuilder.fromArgb(4292052474L)),
            Color.n(ColorBuilder.fromArgb(4284066303L)),
            Color.n(ColorBuilder.fromArgb(4294961555L)),
            Color.n(ColorBuilder.fromArgb(4284139770L)),
    };

    public static final int $stable;

    static {
        $stable = 8;
    }

    private RandomPaletteColors() {
    }

    /**
     * Positions 0 to 15 map to a fixed color, so results are stable; larger positions get a random
     * color that can change on each call.
     */
    public final long colorAt(int position) {
        // Positions past the palette fall back to a random palette color.
        if (position >= palette.length) {
            // Upper bound is exclusive, so the index stays within 0 to 15.
            return palette[Random.Default.nextInt(0, palette.length)].B();
        }

        return palette[position].B();
    }
}
