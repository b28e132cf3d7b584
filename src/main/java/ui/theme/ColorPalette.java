/*
 * Holds a fixed set of color values. Each is computed once at class load by passing a number to
 * ArgbColors and kept in a private static final long field. Callers reach the values through the
 * single INSTANCE and its getters. TextStyles reads the black, red, shade and rose getters while
 * building its styles. No field is written after initialization, so a getter returns the same
 * value on every call.
 */
package ui.theme;

import graphics.ArgbColors;

public final class ColorPalette {
    /**
     * INSTANCE is created before the color fields below are set. That is harmless because the
     * constructor reads none of them and every getter reads its static field at call time, not at
     * construction.
     */
    public static final ColorPalette INSTANCE = new ColorPalette();

    /**
     * Numbers that fit in an int go through ArgbColors.fromInt. Those above Integer.MAX_VALUE are
     * written as long literals and go through fromLong. Moving a value from one form to the other
     * means checking it against that limit. colorAccent is built from this same number, but the
     * two are separate fields and must be edited separately.
     */
    private static final long colorPrimaryDark = ArgbColors.fromInt(1107321559);
    /**
     * colorScrim is built from this same number. Changing one leaves the other as it was.
     */
    private static final long colorPrimaryLight = ArgbColors.fromInt(1124073471);

    /**
     * colorSlateDeep repeats this field's number, so any edit meant to affect both has to be made
     * in two places.
     */
    private static final long colorPrimaryMuted = ArgbColors.fromInt(860801496);

    /**
     * Every fromLong argument in this class lies between 2147483648L and 4294967295L. So each one
     * is too large for an int but fits in 32 unsigned bits.
     */
    private static final long colorSurfaceSoft = ArgbColors.fromLong(4294260278L);

    private static final long colorSurfaceBright = ArgbColors.fromLong(4292290109L);


    /**
     * Read only through getColorBlack2. Changing this number recolors most of the text styles
     * TextStyles builds.
     */
    private static final long colorBlack = ArgbColors.fromLong(4278190080L);

    private static final long colorSlateBlue = ArgbColors.fromLong(4280887593L);

    private static final long colorSlate = ArgbColors.fromLong(4283024341L);

    private static final long colorTeal = ArgbColors.fromInt(860472277);

    private static final long colorWhite = ArgbColors.fromLong(4294967295L);

    private static final long colorIndigo = ArgbColors.fromInt(872415231);

    private static final long colorAzure = ArgbColors.fromLong(3019898879L);

    private static final long colorSilver = ArgbColors.fromLong(4292467161L);

    private static final long colorMist = ArgbColors.fromLong(4292335575L);

    private static final long colorCrimson = ArgbColors.fromLong(4288651167L);

    private static final long colorRose = ArgbColors.fromLong(4290888129L);

    private static final long colorViolet = ArgbColors.fromLong(3871457729L);

    private static final long colorPearl = ArgbColors.fromLong(4291611852L);

    private static final long colorIvory = ArgbColors.fromLong(4293125091L);

    private static final long colorSmoke = ArgbColors.fromLong(2598626275L);

    /**
     * colorInkBlue is built from this same number as a separate field.
     */
    private static final long colorNavy = ArgbColors.fromLong(4278215383L);

    private static final long colorForest = ArgbColors.fromInt(436232919);

    private static final long colorOlive = ArgbColors.fromInt(855663319);

    private static final long colorCream = ArgbColors.fromLong(4293916415L);

    /**
     * Shares its number with colorPrimaryDark. getColorAccent is the getter that exposes this
     * value.
     */
    private static final long colorAccent = ArgbColors.fromInt(1107321559);

    private static final long colorDeepBlue = ArgbColors.fromLong(2147508951L);

    private static final long colorLavender = ArgbColors.fromLong(3422577367L);

    private static final long colorSteel = ArgbColors.fromLong(4283192404L);

    private static final long colorAmber = ArgbColors.fromLong(4281189002L);

    private static final long colorBronze = ArgbColors.fromLong(4282532418L);

    private static final long colorRed = ArgbColors.fromLong(4286611584L);

    private static final long colorCoral = ArgbColors.fromLong(4285822068L);

    private static final long colorInk = ArgbColors.fromLong(4280491808L);

    private static final long colorGold = ArgbColors.fromInt(1294147360);

    private static final long colorPeach = ArgbColors.fromLong(4294955264L);

    private static final long colorButter = ArgbColors.fromLong(4294963635L);

    private static final long colorOverlay = ArgbColors.fromInt(536870911);

    private static final long colorShadow = ArgbColors.fromInt(452984831);

    private static final long colorScrim = ArgbColors.fromInt(1124073471);

    private static final long colorMidnight = ArgbColors.fromLong(2163339761L);

    private static final long colorMint = ArgbColors.fromInt(436207616);

    private static final long colorAqua = ArgbColors.fromInt(637534208);

    private static final long colorShade = ArgbColors.fromInt(1056964608);

    private static final long colorSand = ArgbColors.fromInt(1493172224);

    private static final long colorBeige = ArgbColors.fromInt(1291845632);

    /**
     * 2147483648L is Integer.MAX_VALUE plus one, the smallest number in this class that needs the
     * long form and fromLong.
     */
    private static final long colorGhost = ArgbColors.fromLong(2147483648L);

    private static final long colorFog = ArgbColors.fromLong(2583691264L);

    private static final long colorPlum = ArgbColors.fromLong(3422552064L);

    private static final long colorHaze = ArgbColors.fromLong(2162418659L);

    private static final long colorLinen = ArgbColors.fromLong(4293848814L);

    private static final long colorSage = ArgbColors.fromInt(870573027);

    private static final long colorBlush = ArgbColors.fromLong(4294958665L);

    private static final long colorCloud = ArgbColors.fromLong(4293798967L);

    private static final long colorEmerald = ArgbColors.fromLong(4278434768L);

    private static final long colorSky = ArgbColors.fromLong(4282295221L);

    private static final long colorCobalt = ArgbColors.fromLong(4280045411L);

    private static final long colorCyan = ArgbColors.fromLong(4283353560L);

    private static final long colorSlateDeep = ArgbColors.fromInt(860801496);

    private static final long colorGreen = ArgbColors.fromLong(4278231990L);

    private static final long colorPine = ArgbColors.fromInt(855882704);

    private static final long colorOrchid = ArgbColors.fromLong(4284299772L);

    private static final long colorMoss = ArgbColors.fromInt(643643900);

    private static final long colorGraphite = ArgbColors.fromInt(1304222463);

    private static final long colorRoyal = ArgbColors.fromLong(4281611316L);

    private static final long colorLagoon = ArgbColors.fromLong(4280229663L);

    private static final long colorJade = ArgbColors.fromLong(4278238624L);

    private static final long colorLeaf = ArgbColors.fromLong(4278234817L);

    private static final long colorPalm = ArgbColors.fromLong(4278273217L);

    private static final long colorOcean = ArgbColors.fromLong(4280287197L);

    private static final long colorSapphire = ArgbColors.fromLong(4281788668L);

    private static final long colorDenim = ArgbColors.fromLong(4281569279L);

    private static final long colorFrost = ArgbColors.fromLong(4293917686L);

    private static final long colorPetal = ArgbColors.fromLong(4294506744L);

    private static final long colorLilac = ArgbColors.fromLong(4285361517L);

    private static final long colorMauve = ArgbColors.fromLong(4283716692L);

    private static final long colorOrange = ArgbColors.fromLong(4286743170L);

    private static final long colorLime = ArgbColors.fromLong(4283091097L);

    private static final long colorFern = ArgbColors.fromLong(4279148650L);

    private static final long colorSeafoam = ArgbColors.fromLong(4283079624L);

    /**
     * Same number as colorNavy, kept as its own field.
     */
    private static final long colorInkBlue = ArgbColors.fromLong(4278215383L);

    private static final long colorPurple = ArgbColors.fromLong(4280788341L);

    private static final long colorPink = ArgbColors.fromLong(4282730055L);

    private static final long colorWisteria = ArgbColors.fromLong(4290756543L);

    private static final long colorRuby = ArgbColors.fromLong(4288256409L);

    private static final long colorPowder = ArgbColors.fromLong(4282861383L);

    private static final long colorSnow = ArgbColors.fromLong(4290895359L);

    private static final long colorApricot = ArgbColors.fromLong(4290230199L);

    private static final long colorTangerine = ArgbColors.fromLong(4288059030L);

    private static final long colorPastel = ArgbColors.fromLong(4292138196L);

    private static final long colorOat = ArgbColors.fromLong(4293522431L);

    private static final long colorMarigold = ArgbColors.fromLong(4293651435L);

    private static final long colorSunflower = ArgbColors.fromLong(4294572537L);

    private static final long colorDaisy = ArgbColors.fromLong(4291546059L);

    private static final long colorLemonLight = ArgbColors.fromLong(4294243572L);

    private static final long colorMalachite = ArgbColors.fromLong(4278234321L);

    private static final long colorBlossom = ArgbColors.fromLong(4292278527L);

    private static final long colorMagnolia = ArgbColors.fromLong(4293915125L);

    private static final long colorVanilla = ArgbColors.fromLong(4292598747L);

    private static final long colorCanary = ArgbColors.fromLong(4292274687L);

    private static final long colorLavenderBlush = ArgbColors.fromLong(4289516287L);

    private static final long colorMistyRose = ArgbColors.fromLong(4293653759L);

    private static final long colorCorn = ArgbColors.fromLong(4292891055L);

    private static final long colorHoney = ArgbColors.fromLong(4289877175L);

    /**
     * Private, so other classes go through INSTANCE. It sets nothing because every color is a
     * static field initialized by the class, not by the instance.
     */
    private ColorPalette() {
    }

    /**
     * The getters are instance methods over static fields. So
     * ColorPalette.INSTANCE.getColorMagnolia() returns the same value no matter how many times or
     * from where it is called.
     */
    public final long getColorMagnolia() {
        return colorMagnolia;
    }

    public final long getColorRuby() {
        return colorRuby;
    }

    public final long getColorOat() {
        return colorOat;
    }

    public final long getColorCorn() {
        return colorCorn;
    }

    public final long getColorOrange() {
        return colorOrange;
    }

    public final long getColorVanilla() {
        return colorVanilla;
    }

    public final long getColorMistyRose() {
        return colorMistyRose;
    }

    public final long getColorMarigold() {
        return colorMarigold;
    }

    /**
     * colorGold is one of the fromInt values, so its number stays within int range.
     */
    public final long getColorGold() {
        return colorGold;
    }

    public final long getColorHoney() {
        return colorHoney;
    }

    public final long getColorTangerine() {
        return colorTangerine;
    }

    public final long getColorWisteria() {
        return colorWisteria;
    }

    /**
     * Returns colorDaisy. The getter name and field name differ, so trace this value by the field
     * name colorDaisy.
     */
    public final long getColorDaisyShade() {
        return colorDaisy;
    }

    public final long getColorCyan() {
        return colorCyan;
    }

    public final long getColorMalachite() {
        return colorMalachite;
    }

    public final long getColorSurfaceSoft() {
        return colorSurfaceSoft;
    }

    public final long getColorPink() {
        return colorPink;
    }

    public final long getColorRoyal() {
        return colorRoyal;
    }

    public final long getColorFrost() {
        return colorFrost;
    }

    public final long getColorPetal() {
        return colorPetal;
    }

    public final long getColorCanary() {
        return colorCanary;
    }

    public final long getColorLinen() {
        return colorLinen;
    }

    public final long getColorIvory() {
        return colorIvory;
    }

    public final long getColorHaze() {
        return colorHaze;
    }

    public final long getColorSmoke() {
        return colorSmoke;
    }

    public final long getColorWhite() {
        return colorWhite;
    }

    /**
     * Returns colorBlack despite the suffix. TextStyles passes this as the color of 13 of the 23
     * styles it builds, so any change here shows up across nearly all text.
     */
    public final long getColorBlack2() {
        return colorBlack;
    }

    public final long getColorMidnight() {
        return colorMidnight;
    }

    public final long getColorMint() {
        return colorMint;
    }

    public final long getColorSilver() {
        return colorSilver;
    }

    /**
     * TextStyles passes this as the second argument of TextStyle.c when it builds overline from
     * displayLarge.
     */
    public final long getColorShade() {
        return colorShade;
    }

    public final long getColorPlum() {
        return colorPlum;
    }

    public final long getColorPowder() {
        return colorPowder;
    }

    public final long getColorNavy() {
        return colorNavy;
    }

    public final long getColorOlive() {
        return colorOlive;
    }

    public final long getColorAccent() {
        return colorAccent;
    }

    public final long getColorCream() {
        return colorCream;
    }

    public final long getColorMauve() {
        return colorMauve;
    }

    /**
     * TextStyles uses this as displayLarge's color. It also passes it to TextStyle.c when building
     * subtitleMedium and subtitleSmall.
     */
    public final long getColorRed() {
        return colorRed;
    }

    public final long getColorLagoon() {
        return colorLagoon;
    }

    public final long getColorBlossom() {
        return colorBlossom;
    }

    public final long getColorLilac() {
        return colorLilac;
    }

    public final long getColorCrimson() {
        return colorCrimson;
    }

    public final long getColorPastel() {
        return colorPastel;
    }

    public final long getColorSnow() {
        return colorSnow;
    }

    public final long getColorSunflower() {
        return colorSunflower;
    }

    public final long getColorApricot() {
        return colorApricot;
    }

    public final long getColorPurple() {
        return colorPurple;
    }

    public final long getColorAmber() {
        return colorAmber;
    }

    public final long getColorMist() {
        return colorMist;
    }

    public final long getColorLavenderBlush() {
        return colorLavenderBlush;
    }

    /**
     * TextStyles passes this to TextStyle.c when building subtitle from bodyLarge and
     * subtitleLarge from labelMedium.
     */
    public final long getColorRose() {
        return colorRose;
    }

    public final long getColorLemonLight() {
        return colorLemonLight;
    }

    /**
     * Returns the value built from 4292290109L at class load. Like every getter here, it only
     * reads a final field and has no side effects.
     */
    public final long getColorSurfaceBright() {
        return colorSurfaceBright;
    }
}
