/*
 * Models a rate row for a car that shows no price, defaulting to the long-term rate type and
 * red-on-lemon colors.
 */
package app.map.state

import androidx.compose.ui.graphics.Color
import lt.selnenex.spark.function.map.presentation.CarRateType
import ui.theme.ColorPalette

data class CarRateItemExclusiveNoPrice(
    val carId: Long,
    override val titleColor: Color = ColorPalette.colorRed,
    override val bgColor: Color = ColorPalette.colorLemonLight,
    val carRateType: CarRateType = CarRateType.LongTermRates
) : CarRateItem
