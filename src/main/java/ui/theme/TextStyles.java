/*
 * Builds a fixed set of Compose TextStyle values once, when the class loads, and exposes each
 * through a getter on the single INSTANCE. Each style built with the constructor takes its family
 * from AppFonts.getFontFamily(), a weight of normal or light, and sizes from k_2.f. Most take
 * their color from ColorPalette. Seven styles are instead made by passing an earlier style and one
 * other argument to TextStyle.c, so each base must be assigned before the style made from it.
 * AppFonts in turn reads headlineLarge and titleMedium from here for its typography value.
 */
package ui.theme;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import w1.k_2;

public final class TextStyles {
    public static final TextStyles INSTANCE = new TextStyles();
    /**
     * Each field is static final and is assigned exactly once in the static block below. The Java
     * compiler rejects the class if any field is left unassigned or assigned twice.
     */
    private static final TextStyle headlineLarge;

    private static final TextStyle headlineMedium;

    private static final TextStyle headlineSmall;

    private static final TextStyle titleLarge;

    private static final TextStyle titleMedium;

    private static final TextStyle titleSmall;

    private static final TextStyle bodyLarge;

    private static final TextStyle bodyMedium;

    private static final TextStyle bodySmall;

    private static final TextStyle labelLarge;

    private static final TextStyle labelMedium;

    private static final TextStyle labelSmall;

    private static final TextStyle displaySmall;

    private static final TextStyle displayMedium;

    private static final TextStyle displayLarge;

    private static final TextStyle caption;

    private static final TextStyle overline;

    private static final TextStyle subtitle;

    private static final TextStyle subtitleLarge;

    private static final TextStyle subtitleMedium;

    private static final TextStyle subtitleSmall;

    private static final TextStyle button;

    private static final TextStyle hero;

    static {
        // The family is fetched again before every style. Each call returns the same static
        // fontFamily from AppFonts, so all styles share one family object.
        FontFamily family = AppFonts.getFontFamily();
        // k_2.f(24) goes into the second constructor argument and k_2.f(30) into the eighteenth,
        // the positions the local names call size and line height.
        long headlineLargeSize = k_2.f(24);
        long headlineLargeLineHeight = k_2.f(30);
        ColorPalette palette;
        // palette and weights are assigned inside these expressions and reused by every later
        // style. These first lines must stay ahead of all other uses or the block will not
        // compile.
        long headlineLargeColor = (palette = ColorPalette.INSTANCE).getColorBlack2();
        FontWeight.Companion weights;
        FontWeight normal = (weights = FontWeight.b).getNormal();
        // The int before the final null marks which arguments take their defaults. Styles that
        // pass a line height use 16646104 and those that pass 0L there use 16777176, so adding or
        // dropping an argument means changing this number too.
        headlineLarge = new TextStyle(headlineLargeColor, headlineLargeSize, normal, null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, headlineLargeLineHeight, null, null, null, 0, 0, null, 16646104, null);
        FontFamily family1 = AppFonts.getFontFamily();
        FontWeight normal1 = weights.getNormal();
        long headlineMediumSize = k_2.f(20);
        long headlineMediumColor = palette.getColorBlack2();
        // headlineMedium passes 0L in the eighteenth position and pairs it with the 16777176 mask
        // used by the other styles that do the same.
        headlineMedium = new TextStyle(headlineMediumColor, headlineMediumSize, normal1, null, null, family1, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null);
        FontFamily family2 = AppFonts.getFontFamily();
        FontWeight normal2 = weights.getNormal();
        long headlineSmallSize = k_2.f(18);
        long headlineSmallLineHeight = k_2.f(22);
        long headlineSmallColor = palette.getColorBlack2();
        headlineSmall = new TextStyle(headlineSmallColor, headlineSmallSize, normal2, null, null, family2, null, 0L, null, null, null, 0L, null, null, null, 0, 0, headlineSmallLineHeight, null, null, null, 0, 0, null, 16646104, null);
        FontFamily family3 = AppFonts.getFontFamily();
        FontWeight normal3 = weights.getNormal();
        long titleLargeSize = k_2.f(18);
        long titleLargeLineHeight = k_2.f(24);
        long titleLargeColor = palette.getColorBlack2();
        titleLarge = new TextStyle(titleLargeColor, titleLargeSize, normal3, null, null, family3, null, 0L, null, null, null, 0L, null, null, null, 0, 0, titleLargeLineHeight, null, null, null, 0, 0, null, 16646104, null);
        FontFamily family4 = AppFonts.getFontFamily();
        FontWeight normal4 = weights.getNormal();
        long titleMediumSize = k_2.f(16);
        long titleMediumColor = palette.getColorBlack2();
        // Kept in a local so titleSmall can be built from it on the next line. AppFonts also reads
        // this style through getTitleMedium.
        TextStyle titleMediumStyle = new TextStyle(titleMediumColor, titleMediumSize, normal4, null, null, family4, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null);
        titleMedium = titleMediumStyle;
        // TextStyle.c receives titleMediumStyle with k_2.f(12) as its third argument and zero or
        // null elsewhere. This line cannot move above titleMediumStyle's declaration.
        titleSmall = TextStyle.c(titleMediumStyle, 0L, k_2.f(12), null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777213, null);
        FontFamily family5 = AppFonts.getFontFamily();
        FontWeight light = weights.getLight();
        long bodyLargeSize = k_2.f(15);
        long bodyLargeColor = palette.getColorBlack2();
        long bodyLargeLineHeight = k_2.f(20);
        TextStyle bodyLargeStyle = new TextStyle(bodyLargeColor, bodyLargeSize, light, null, null, family5, null, 0L, null, null, null, 0L, null, null, null, 0, 0, bodyLargeLineHeight, null, null, null, 0, 0, null, 16646104, null);
        bodyLarge = bodyLargeStyle;
        FontFamily family6 = AppFonts.getFontFamily();
        FontWeight light1 = weights.getLight();
        long bodyMediumSize = k_2.f(14);
        long bodyMediumLineHeight = k_2.f(12);
        long bodyMediumColor = palette.getColorBlack2();
        TextStyle bodyMediumStyle = new TextStyle(bodyMediumColor, bodyMediumSize, light1, null, null, family6, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null);
        // bodyMediumCopy refers to the same object as bodyMediumStyle. subtitleMedium is built
        // from it further down.
        TextStyle bodyMediumCopy = bodyMediumStyle;
        bodyMedium = bodyMediumStyle;
        FontFamily family7 = AppFonts.getFontFamily();
        FontWeight light2 = weights.getLight();
        long bodySmallSize = k_2.f(13);
        long bodySmallLineHeight = k_2.f(18);
        long bodySmallColor = palette.getColorBlack2();
        bodySmall = new TextStyle(bodySmallColor, bodySmallSize, light2, null, null, family7, null, 0L, null, null, null, 0L, null, null, null, 0, 0, bodySmallLineHeight, null, null, null, 0, 0, null, 16646104, null);
        FontFamily family8 = AppFonts.getFontFamily();
        FontWeight light3 = weights.getLight();
        long labelLargeSize = k_2.f(12);
        long labelLargeLineHeight = k_2.f(16);
        long labelLargeColor = palette.getColorBlack2();
        labelLarge = new TextStyle(labelLargeColor, labelLargeSize, light3, null, null, family8, null, 0L, null, null, null, 0L, null, null, null, 0, 0, labelLargeLineHeight, null, null, null, 0, 0, null, 16646104, null);
        FontFamily family9 = AppFonts.getFontFamily();
        FontWeight light4 = weights.getLight();
        long labelMediumSize = k_2.f(20);
        long labelMediumColor = palette.getColorBlack2();
        TextStyle labelMediumStyle = new TextStyle(labelMediumColor, labelMediumSize, light4, null, null, family9, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null);
        // labelMediumCopy refers to the same object as labelMediumStyle. subtitleLarge is built
        // from it further down.
        TextStyle labelMediumCopy = labelMediumStyle;
        labelMedium = labelMediumStyle;
        FontFamily family10 = AppFonts.getFontFamily();
        FontWeight light5 = weights.getLight();
        long labelSmallSize = k_2.f(16);
        long labelSmallLineHeight = k_2.f(22);
        long labelSmallColor = palette.getColorBlack2();
        TextStyle labelSmallStyle = new TextStyle(labelSmallColor, labelSmallSize, light5, null, null, family10, null, 0L, null, null, null, 0L, null, null, null, 0, 0, labelSmallLineHeight, null, null, null, 0, 0, null, 16646104, null);
        labelSmall = labelSmallStyle;
        FontFamily family11 = AppFonts.getFontFamily();
        FontWeight light6 = weights.getLight();
        long displaySmallSize = k_2.f(18);
        long displaySmallLineHeight = k_2.f(24);
        long displaySmallColor = palette.getColorBlack2();
        displaySmall = new TextStyle(displaySmallColor, displaySmallSize, light6, null, null, family11, null, 0L, null, null, null, 0L, null, null, null, 0, 0, displaySmallLineHeight, null, null, null, 0, 0, null, 16646104, null);
        FontFamily family12 = AppFonts.getFontFamily();
        FontWeight light7 = weights.getLight();
        long displayMediumSize = k_2.f(18);
        long displayMediumLineHeight = k_2.f(24);
        // displayMedium passes 0L as its color instead of a palette value and uses the 16646105
        // mask. button is built from it below.
        TextStyle displayMediumStyle = new TextStyle(0L, displayMediumSize, light7, null, null, family12, null, 0L, null, null, null, 0L, null, null, null, 0, 0, displayMediumLineHeight, null, null, null, 0, 0, null, 16646105, null);
        displayMedium = displayMediumStyle;
        FontFamily family13 = AppFonts.getFontFamily();
        FontWeight light8 = weights.getLight();
        long displayLargeSize = k_2.f(15);
        long displayLargeLineHeight = k_2.f(22);
        // displayLarge is the only style built with the constructor that takes getColorRed instead
        // of getColorBlack2. overline is built from it.
        long displayLargeColor = palette.getColorRed();
        TextStyle displayLargeStyle = new TextStyle(displayLargeColor, displayLargeSize, light8, null, null, family13, null, 0L, null, null, null, 0L, null, null, null, 0, 0, displayLargeLineHeight, null, null, null, 0, 0, null, 16646104, null);
        displayLarge = displayLargeStyle;
        FontFamily family14 = AppFonts.getFontFamily();
        FontWeight light9 = weights.getLight();
        long captionSize = k_2.f(16);
        long captionLineHeight = k_2.f(22);
        long captionColor = palette.getColorBlack2();
        caption = new TextStyle(captionColor, captionSize, light9, null, null, family14, null, 0L, null, null, null, 0L, null, null, null, 0, 0, captionLineHeight, null, null, null, 0, 0, null, 16646104, null);
        // The five styles from here to subtitleSmall each pass a palette color as the second
        // argument of TextStyle.c with mask 16777214. They pair overline with displayLarge,
        // subtitle with bodyLarge, subtitleLarge with labelMedium, subtitleMedium with bodyMedium,
        // and subtitleSmall with labelSmall.
        overline = TextStyle.c(displayLargeStyle, palette.getColorShade(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
        subtitle = TextStyle.c(bodyLargeStyle, palette.getColorRose(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
        subtitleLarge = TextStyle.c(labelMediumCopy, palette.getColorRose(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
        subtitleMedium = TextStyle.c(bodyMediumCopy, palette.getColorRed(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
        subtitleSmall = TextStyle.c(labelSmallStyle, palette.getColorRed(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
        // button passes weights.getNormal() as the fourth argument of TextStyle.c over the
        // light-weighted displayMedium, with its own mask, 16777211.
        button = TextStyle.c(displayMediumStyle, 0L, 0L, weights.getNormal(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777211, null);
        FontFamily family15 = AppFonts.getFontFamily();
        FontWeight normal5 = weights.getNormal();
        long heroSize = k_2.f(16);
        long heroLineHeight = k_2.f(30);
        // hero, like displayMedium, passes 0L for its color and the 16646105 mask. It pairs
        // k_2.f(16) with k_2.f(30).
        hero = new TextStyle(0L, heroSize, normal5, null, null, family15, null, 0L, null, null, null, 0L, null, null, null, 0, 0, heroLineHeight, null, null, null, 0, 0, null, 16646105, null);
    }

    /**
     * Private. The styles live in static fields, so INSTANCE serves only as the receiver for the
     * getters.
     */
    private TextStyles() {
    }

    /**
     * Each getter returns the TextStyle object built in the static block, so every caller receives
     * the same shared instance.
     */
    public final TextStyle getLabelMedium() {
        return labelMedium;
    }

    public final TextStyle getSubtitleLarge() {
        return subtitleLarge;
    }

    public final TextStyle getDisplaySmall() {
        return displaySmall;
    }

    public final TextStyle getLabelSmall() {
        return labelSmall;
    }

    public final TextStyle getSubtitleSmall() {
        return subtitleSmall;
    }

    public final TextStyle getBodyLarge() {
        return bodyLarge;
    }

    public final TextStyle getSubtitle() {
        return subtitle;
    }

    public final TextStyle getBodyMedium() {
        return bodyMedium;
    }

    public final TextStyle getSubtitleMedium() {
        return subtitleMedium;
    }

    public final TextStyle getBodySmall() {
        return bodySmall;
    }

    public final TextStyle getLabelLarge() {
        return labelLarge;
    }

    public final TextStyle getDisplayMedium() {
        return displayMedium;
    }

    /**
     * AppFonts' static block reads this, together with getTitleMedium, to build its typography
     * value.
     */
    public final TextStyle getHeadlineLarge() {
        return headlineLarge;
    }

    public final TextStyle getHeadlineMedium() {
        return headlineMedium;
    }

    public final TextStyle getTitleLarge() {
        return titleLarge;
    }

    public final TextStyle getHeadlineSmall() {
        return headlineSmall;
    }

    public final TextStyle getTitleMedium() {
        return titleMedium;
    }

    public final TextStyle getTitleSmall() {
        return titleSmall;
    }

    public final TextStyle getDisplayLarge() {
        return displayLarge;
    }

    /**
     * Returns the style built from displayLarge with getColorShade passed to TextStyle.c.
     */
    public final TextStyle getOverline() {
        return overline;
    }

    public final TextStyle getCaption() {
        return caption;
    }

    /**
     * Returns hero, the last style the static block assigns.
     */
    public final TextStyle getHero() {
        return hero;
    }
}
