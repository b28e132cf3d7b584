package ixlato.map

import lt.selnenex.spark.features.ixlato.reported_damages.domain.model.CarPart

/**
 * Holds information and position of the car part on the map
 */
data class PositionedCarDamage(
    val x: Int,
    val y: Int,
    val part: CarPart
)
