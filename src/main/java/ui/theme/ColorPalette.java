package ui.theme;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Single shared palette; the private constructor keeps INSTANCE the only instance, and every
 * getter returns a fixed packed colour value.
 */
public final class ColorPalette {
    public static final ColorPalette INSTANCE = new ColorPalette();

    /**
     * Values that fit in a signed int go through fromInt; anything above Integer.MAX_VALUE must
     * use fromLong, because an int literal cannot hold it.
     */
    private static final long colorPrimaryDark = ColorKt.Color(1107321559);
    private static final long colorPrimaryLight = ColorKt.Color(1124073471);

    private static final long colorPrimaryMuted = ColorKt.Color(860801496);

    /**
     * A literal such as 4294260278L exceeds 2147483647, so it needs the L suffix and fromLong;
     * dropping the suffix would not compile.
     */
    private static final long colorSurfaceSoft = ColorKt.Color(4294260278L);

    private static final long colorSurfaceBright = ColorKt.Color(4292290109L);


    private static final long colorBlack = ColorKt.Color(4278190080L);

    private static final long colorSlateBlue = ColorKt.Color(4280887593L);

    private static final long colorSlate = ColorKt.Color(4283024341L);

    private static final long colorTeal = ColorKt.Color(860472277);

    private static final long colorWhite = ColorKt.Color(4294967295L);

    private static final long colorIndigo = ColorKt.Color(872415231);

    private static final long colorAzure = ColorKt.Color(3019898879L);

    private static final long colorSilver = ColorKt.Color(4292467161L);

    private static final long colorMist = ColorKt.Color(4292335575L);

    private static final long colorCrimson = ColorKt.Color(4288651167L);

    private static final long colorRose = ColorKt.Color(4290888129L);

    private static final long colorViolet = ColorKt.Color(3871457729L);

    private static final long colorPearl = ColorKt.Color(4291611852L);

    private static final long colorIvory = ColorKt.Color(4293125091L);

    private static final long colorSmoke = ColorKt.Color(2598626275L);

    private static final long colorNavy = ColorKt.Color(4278215383L);

    private static final long colorForest = ColorKt.Color(436232919);

    private static final long colorOlive = ColorKt.Color(855663319);

    private static final long colorCream = ColorKt.Color(4293916415L);

    /**
     * Built from the same int as colorPrimaryDark, so the two always hold the same value; changing
     * one does not change the other.
     */
    private static final long colorAccent = ColorKt.Color(1107321559);

    private static final long colorDeepBlue = ColorKt.Color(2147508951L);

    private static final long colorLavender = ColorKt.Color(3422577367L);

    private static final long colorSteel = ColorKt.Color(4283192404L);

    private static final long colorAmber = ColorKt.Color(4281189002L);

    private static final long colorBronze = ColorKt.Color(4282532418L);

    private static final long colorRed = ColorKt.Color(4286611584L);

    private static final long colorCoral = ColorKt.Color(4285822068L);

    private static final long colorInk = ColorKt.Color(4280491808L);

    private static final long colorGold = ColorKt.Color(1294147360);

    private static final long colorPeach = ColorKt.Color(4294955264L);

    private static final long colorButter = ColorKt.Color(4294963635L);

    private static final long colorOverlay = ColorKt.Color(536870911);

    private static final long colorShadow = ColorKt.Color(452984831);

    /**
     * Built from the same int as colorPrimaryLight; keep the two in step if both are meant to
     * match.
     */
    private static final long colorScrim = ColorKt.Color(1124073471);

    private static final long colorMidnight = ColorKt.Color(2163339761L);

    private static final long colorMint = ColorKt.Color(436207616);

    private static final long colorAqua = ColorKt.Color(637534208);

    private static final long colorShade = ColorKt.Color(1056964608);

    private static final long colorSand = ColorKt.Color(1493172224);

    private static final long colorBeige = ColorKt.Color(1291845632);

    private static final long colorGhost = ColorKt.Color(2147483648L);

    private static final long colorFog = ColorKt.Color(2583691264L);

    private static final long colorPlum = ColorKt.Color(3422552064L);

    private static final long colorHaze = ColorKt.Color(2162418659L);

    private static final long colorLinen = ColorKt.Color(4293848814L);

    private static final long colorSage = ColorKt.Color(870573027);

    private static final long colorBlush = ColorKt.Color(4294958665L);

    private static final long colorCloud = ColorKt.Color(4293798967L);

    private static final long colorEmerald = ColorKt.Color(4278434768L);

    private static final long colorSky = ColorKt.Color(4282295221L);

    private static final long colorCobalt = ColorKt.Color(4280045411L);

    private static final long colorCyan = ColorKt.Color(4283353560L);

    /**
     * Built from the same int as colorPrimaryMuted, so it holds the same value.
     */
    private static final long colorSlateDeep = ColorKt.Color(860801496);

    private static final long colorGreen = ColorKt.Color(4278231990L);

    private static final long colorPine = ColorKt.Color(855882704);

    private static final long colorOrchid = ColorKt.Color(4284299772L);

    private static final long colorMoss = ColorKt.Color(643643900);

    private static final long colorGraphite = ColorKt.Color(1304222463);

    private static final long colorRoyal = ColorKt.Color(4281611316L);

    private static final long colorLagoon = ColorKt.Color(4280229663L);

    private static final long colorJade = ColorKt.Color(4278238624L);

    private static final long colorLeaf = ColorKt.Color(4278234817L);

    private static final long colorPalm = ColorKt.Color(4278273217L);

    private static final long colorOcean = ColorKt.Color(4280287197L);

    private static final long colorSapphire = ColorKt.Color(4281788668L);

    private static final long colorDenim = ColorKt.Color(4281569279L);

    private static final long colorFrost = ColorKt.Color(4293917686L);

    private static final long colorPetal = ColorKt.Color(4294506744L);

    private static final long colorLilac = ColorKt.Color(4285361517L);

    private static final long colorMauve = ColorKt.Color(4283716692L);

    private static final long colorOrange = ColorKt.Color(4286743170L);

    private static final long colorLime = ColorKt.Color(4283091097L);

    private static final long colorFern = ColorKt.Color(4279148650L);

    private static final long colorSeafoam = ColorKt.Color(4283079624L);

    /**
     * Built from the same long as colorNavy, so getColorNavy returns this value too.
     */
    private static final long colorInkBlue = ColorKt.Color(4278215383L);

    private static final long colorPurple = ColorKt.Color(4280788341L);

    private static final long colorPink = ColorKt.Color(4282730055L);

    private static final long colorWisteria = ColorKt.Color(4290756543L);

    private static final long colorRuby = ColorKt.Color(4288256409L);

    private static final long colorPowder = ColorKt.Color(4282861383L);

    private static final long colorSnow = ColorKt.Color(4290895359L);

    private static final long colorApricot = ColorKt.Color(4290230199L);

    private static final long colorTangerine = ColorKt.Color(4288059030L);

    private static final long colorPastel = ColorKt.Color(4292138196L);

    private static final long colorOat = ColorKt.Color(4293522431L);

    private static final long colorMarigold = ColorKt.Color(4293651435L);

    private static final long colorSunflower = ColorKt.Color(4294572537L);

    private static final long colorDaisy = ColorKt.Color(4291546059L);

    private static final long colorLemonLight = ColorKt.Color(4294243572L);

    private static final long colorMalachite = ColorKt.Color(4278234321L);

    private static final long colorBlossom = ColorKt.Color(4292278527L);

    private static final long colorMagnolia = ColorKt.Color(4293915125L);

    private static final long colorVanilla = ColorKt.Color(4292598747L);

    private static final long colorCanary = ColorKt.Color(4292274687L);

    private static final long colorLavenderBlush = ColorKt.Color(4289516287L);

    private static final long colorMistyRose = ColorKt.Color(4293653759L);

    private static final long colorCorn = ColorKt.Color(4292891055L);

    private static final long colorHoney = ColorKt.Color(4289877175L);

    /**
     * Private so callers go through INSTANCE.
     */
    private ColorPalette() {
    }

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
     * Returns colorDaisy; the getter name differs from the field name.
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
     * Returns colorBlack. TextStyles uses it as the default text colour for most styles.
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
     * TextStyles applies this as the overline colour.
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
     * TextStyles reads this for displayLarge, subtitleMedium and subtitleSmall, so changing it
     * recolours all three.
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
     * TextStyles reads this for subtitle and subtitleLarge.
     */
    public final long getColorRose() {
        return colorRose;
    }

    public final long getColorLemonLight() {
        return colorLemonLight;
    }

    public final long getColorSurfaceBright() {
        return colorSurfaceBright;
    }
}
