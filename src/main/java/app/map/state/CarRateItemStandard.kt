/*
 * Models one rate row for a car: a required value string, with an optional title, subtitle, rate
 * type and drawable icon.
 */
package app.map.state

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import lt.selnenex.spark.function.map.presentation.CarRateType
import ui.theme.ColorPalette

/**
 * Rows are enabled unless told otherwise, and they use the same red-on-lemon default colors as the
 * no-price variant.
 */
data class CarRateItemStandard(
    val carId: Long,
    val title: String? = null,
    val value: String,
    val subtitle: String? = null,
    val carRateType: CarRateType? = null,
    @DrawableRes val imageRes: Int? = null,
    val enabled: Boolean = true,
    override val titleColor: Color = ColorPalette.colorRed,
    override val bgColor: Color = ColorPalette.colorLemonLight,
) : CarRateItem
