package util

import androidx.compose.ui.graphics.Color

/**
 * Parses a hex colour such as "FF8800", "#FF8800" or "#80FF8800"; the leading '#' is optional.
 */
fun Color.Companion.fromHex(hex: String): Color =
    Color(android.graphics.Color.parseColor(if (hex.startsWith("#")) hex else "#$hex"))
