package ixlato.map

import lt.selnenex.spark.features.ixlato.reported_damages.domain.model.CarPart

/**
 * Where a car part lies on a car map.
 */
interface CarPartLookup {
    fun findPosition(carPart: CarPart): PositionedCarDamage?
}
