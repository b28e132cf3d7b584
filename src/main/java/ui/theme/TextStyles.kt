/*
 * Holds the app's shared Compose text styles as fixed values. All of them use AppFonts.fontFamily,
 * and most use ColorPalette.colorBlack2. Headline and title styles use weight Normal; body, label
 * and display styles use Light. Several styles copy another and change one field, so editing a
 * base style also changes the styles built from it. AppFonts builds its typography lazily from
 * headlineLarge and titleMedium, so reading fontFamily here does not start a circular
 * initialization.
 */
package ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The text styles of TextStyles.java (decompiled Kotlin that javac cannot build) with the same
 * sizes, weights, line heights and colours.
 */
object TextStyles {
    val headlineLarge = TextStyle(color = ColorPalette.colorBlack2, fontSize = 24.sp, fontWeight = FontWeight.Normal, fontFamily = AppFonts.fontFamily, lineHeight = 30.sp)
    val headlineMedium = TextStyle(color = ColorPalette.colorBlack2, fontSize = 20.sp, fontWeight = FontWeight.Normal, fontFamily = AppFonts.fontFamily)
    val headlineSmall = TextStyle(color = ColorPalette.colorBlack2, fontSize = 18.sp, fontWeight = FontWeight.Normal, fontFamily = AppFonts.fontFamily, lineHeight = 22.sp)
    val titleLarge = TextStyle(color = ColorPalette.colorBlack2, fontSize = 18.sp, fontWeight = FontWeight.Normal, fontFamily = AppFonts.fontFamily, lineHeight = 24.sp)
    val titleMedium = TextStyle(color = ColorPalette.colorBlack2, fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = AppFonts.fontFamily)
    /**
     * Keeps titleMedium's colour, weight and font at 12 sp, and like titleMedium it has no line
     * height.
     */
    val titleSmall = titleMedium.copy(fontSize = 12.sp)
    val bodyLarge = TextStyle(color = ColorPalette.colorBlack2, fontSize = 15.sp, fontWeight = FontWeight.Light, fontFamily = AppFonts.fontFamily, lineHeight = 20.sp)
    val bodyMedium = TextStyle(color = ColorPalette.colorBlack2, fontSize = 14.sp, fontWeight = FontWeight.Light, fontFamily = AppFonts.fontFamily)
    val bodySmall = TextStyle(color = ColorPalette.colorBlack2, fontSize = 13.sp, fontWeight = FontWeight.Light, fontFamily = AppFonts.fontFamily, lineHeight = 18.sp)
    val labelLarge = TextStyle(color = ColorPalette.colorBlack2, fontSize = 12.sp, fontWeight = FontWeight.Light, fontFamily = AppFonts.fontFamily, lineHeight = 16.sp)
    /**
     * At 20 sp this is larger than the neighbouring label and body styles; subtitleLarge copies it
     * in colorRose.
     */
    val labelMedium = TextStyle(color = ColorPalette.colorBlack2, fontSize = 20.sp, fontWeight = FontWeight.Light, fontFamily = AppFonts.fontFamily)
    val labelSmall = TextStyle(color = ColorPalette.colorBlack2, fontSize = 16.sp, fontWeight = FontWeight.Light, fontFamily = AppFonts.fontFamily, lineHeight = 22.sp)
    /**
     * Same size and line height as titleLarge (18 sp over 24 sp), but with weight Light.
     */
    val displaySmall = TextStyle(color = ColorPalette.colorBlack2, fontSize = 18.sp, fontWeight = FontWeight.Light, fontFamily = AppFonts.fontFamily, lineHeight = 24.sp)
    // No colour of its own, like the Java's.
    val displayMedium = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Light, fontFamily = AppFonts.fontFamily, lineHeight = 24.sp)
    /**
     * The only base style in colorRed; overline copies it in colorShade and keeps 15 sp with a 22
     * sp line height.
     */
    val displayLarge = TextStyle(color = ColorPalette.colorRed, fontSize = 15.sp, fontWeight = FontWeight.Light, fontFamily = AppFonts.fontFamily, lineHeight = 22.sp)
    val caption = TextStyle(color = ColorPalette.colorBlack2, fontSize = 16.sp, fontWeight = FontWeight.Light, fontFamily = AppFonts.fontFamily, lineHeight = 22.sp)
    val overline = displayLarge.copy(color = ColorPalette.colorShade)
    val subtitle = bodyLarge.copy(color = ColorPalette.colorRose)
    val subtitleLarge = labelMedium.copy(color = ColorPalette.colorRose)
    val subtitleMedium = bodyMedium.copy(color = ColorPalette.colorRed)
    val subtitleSmall = labelSmall.copy(color = ColorPalette.colorRed)
    /**
     * Copies displayMedium, so it also has no colour of its own; only the weight changes, from
     * Light to Normal.
     */
    private val button = displayMedium.copy(fontWeight = FontWeight.Normal)
    /**
     * Sets no colour, and its 30 sp line height matches headlineLarge's.
     */
    val hero = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = AppFonts.fontFamily, lineHeight = 30.sp)
}
