/*
 * Turns reported CarDamage entries into positioned markers on the CarMapLayout drawable, dropping
 * any damage whose part has no position.
 */
package ixlato.map

import lt.selnenex.spark.features.ixlato.reported_damages.domain.model.CarDamage

class DamagesMapper() {
    private fun mapDamage(damage: CarDamage, carMap: CarPartLookup): PositionedCarDamage? {
        return carMap.findPosition(damage.part)
    }

    fun mapDamages(briviRio: List<CarDamage>): DamagesMapData {
        val mappedDamages =
            briviRio.mapNotNull { damage -> mapDamage(damage, CarMapLayout) }
        return DamagesMapData(
            damages = mappedDamages,
            mapDrawableRes = CarMapLayout.mapDrawableResId
        )
    }
}
