package app.util

import android.content.Context
import androidx.core.graphics.ColorUtils

/**
 * The fill of the radar's rings on the map: the theme's primary colour, mostly see-through, so the
 * stacked rings darken towards the centre.
 */
fun Context.radarCircleColor(): Int = ColorUtils.setAlphaComponent(themeColor(), 0x33)
