package ixlato.map

import lt.selnenex.spark.features.ixlato.reported_damages.domain.model.CarDamage

class DamagesMapper() {
    /**
     * The found position is returned as is, so the result carries the layout's part rather than
     * the damage itself.
     */
    private fun mapDamage(damage: CarDamage, carMap: CarPartLookup): PositionedCarDamage? {
        val position = carMap.findPosition(damage.part)
        return position
    }

    /**
     * Reported damages whose part has no position on the layout are dropped, so the result may be
     * shorter than the input.
     */
    fun mapDamages(briviRio: List<CarDamage>): DamagesMapData {
        val carPart = CarMapLayout
        val mappedDamages =
            briviRio.mapNotNull { damage -> mapDamage(damage, carPart) }
        return DamagesMapData(
            damages = mappedDamages,
            mapDrawableRes = CarMapLayout.mapDrawableResId
        )
    }
}
