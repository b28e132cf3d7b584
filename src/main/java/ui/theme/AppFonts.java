/*
 * Builds one font family from seven weight and style entries, and a typography value that carries
 * two TextStyles entries, the large headline and the medium title. Each is held in a static field
 * and returned by its getter.
 */
package ui.theme;

import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.i_2;

import kotlin.collections.CollectionsKt;

import fonts.FontFamilyFactory;
import text.ActionIcon;

public abstract class AppFonts {
    private static final FontFamily fontFamily = FontFamilyFactory.create(CollectionsKt.listOf(new Font[]{i_2.b(2131230729, FontWeight.b.getLight(), 0, 0, 12, null), i_2.b(2131230733, FontWeight.b.getNormal(), 0, 0, 12, null), i_2.b(2131230731, FontWeight.b.getMedium(), 0, 0, 12, null), i_2.b(2131230734, FontWeight.b.getSemiBold(), 0, 0, 12, null), i_2.b(2131230722, FontWeight.b.getBold(), 0, 0, 12, null), i_2.b(2131230724, FontWeight.b.getExtraBold(), 0, 0, 12, null), i_2.b(2131230728, FontWeight.b.getNormal(), FontStyle.b.getItalic___LCdwA(), 0, 8, null)}));

    private static final ActionIcon typography;

    public static final FontFamily getFontFamily() {
        return fontFamily;
    }

    static {
        TextStyles styles;
        // The fontFamily field above must stay declared before this block. Static initializers run
        // in textual order, and reading TextStyles here runs its initializer, which calls
        // getFontFamily.
        typography = new ActionIcon(null, null, null, (styles = TextStyles.INSTANCE).getHeadlineLarge(), null, styles.getTitleMedium(), null, null, null, null, null, null, null, null, null, 32727, null);
    }


    public static final ActionIcon getTypography() {
        return typography;
    }
}
