/*
 * Bundles positioned damages with the drawable resource they are drawn on.
 */
package ixlato.map

import androidx.annotation.DrawableRes

data class DamagesMapData(
    val damages: List<PositionedCarDamage>,
    @DrawableRes val mapDrawableRes: Int
)
