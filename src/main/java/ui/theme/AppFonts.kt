package ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import lt.selnenex.spark.R

/**
 * The app font family (res/font) and the typography of AppFonts.java, which javac cannot build
 * (decompiled Kotlin default-argument constructors).
 */
object AppFonts {
    @JvmStatic
    val fontFamily = FontFamily(
        Font(R.font.app_font_light, FontWeight.Light),
        Font(R.font.app_font_regular, FontWeight.Normal),
        Font(R.font.app_font_medium, FontWeight.Medium),
        Font(R.font.app_font_semibold, FontWeight.SemiBold),
        Font(R.font.app_font_bold, FontWeight.Bold),
        Font(R.font.app_font_extrabold, FontWeight.ExtraBold),
        Font(R.font.app_font_italic, FontWeight.Normal, FontStyle.Italic)
    )

    // The Java passes only the fourth and sixth slots of Typography: headlineLarge and headlineSmall.
    // Lazy, because TextStyles reads fontFamily while it initializes.
    @JvmStatic
    val typography by lazy {
        Typography(
            headlineLarge = TextStyles.headlineLarge,
            headlineSmall = TextStyles.titleMedium
        )
    }
}
