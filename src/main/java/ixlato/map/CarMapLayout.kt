/*
 * Gives each CarPart a fixed x/y point on one car-map drawable and answers lookups of those
 * points, so reported damages can be placed on the map.
 */
package ixlato.map

import lt.selnenex.spark.R
import lt.selnenex.spark.features.ixlato.reported_damages.domain.model.CarPart

/**
 * Holds the car map drawable [mapDrawableResId] and the [positions] of different [CarPart]s on it.
 */
object CarMapLayout : CarPartLookup {

    val mapDrawableResId: Int = R.drawable.car_map

    /**
     * Holds 25 entries, each naming a distinct part. The points fall into bands: front parts at x
     * 16–115 with y up to 70, rear parts at x 183–278 with y up to 75, driver-side parts at y
     * 159–214, passenger-side parts at y 281–340, and hood and roof at y 446. A part missing here
     * gets no marker.
     */
    val positions: List<PositionedCarDamage> = listOf(
        PositionedCarDamage(x = 65, y = 8, CarPart.FrontWindscreen),
        PositionedCarDamage(x = 16, y = 44, CarPart.PassengerSideHeadlight),
        PositionedCarDamage(x = 115, y = 44, CarPart.DriverSideHeadlight),
        PositionedCarDamage(x = 65, y = 70, CarPart.FrontBumper),
        PositionedCarDamage(x = 231, y = 12, CarPart.RearWindscreen),
        PositionedCarDamage(x = 183, y = 32, CarPart.DriverSideTailLight),
        PositionedCarDamage(x = 278, y = 32, CarPart.PassengerSideTailLight),
        PositionedCarDamage(x = 231, y = 40, CarPart.Tailgate),
        PositionedCarDamage(x = 231, y = 75, CarPart.RearBumper),
        PositionedCarDamage(x = 44, y = 171, CarPart.DriverSideFrontFender),
        PositionedCarDamage(x = 44, y = 207, CarPart.DriverSideFrontWheel),
        PositionedCarDamage(x = 124, y = 181, CarPart.DriverSideFrontDoor),
        PositionedCarDamage(x = 154, y = 214, CarPart.DriverSideSill),
        PositionedCarDamage(x = 198, y = 181, CarPart.DriverSideRearDoor),
        PositionedCarDamage(x = 251, y = 207, CarPart.DriverSideRearWheel),
        PositionedCarDamage(x = 259, y = 159, CarPart.DriverSideRearFender),
        PositionedCarDamage(x = 252, y = 331, CarPart.PassengerSideFrontWheel),
        PositionedCarDamage(x = 252, y = 294, CarPart.PassengerSideFrontFender),
        PositionedCarDamage(x = 172, y = 304, CarPart.PassengerSideFrontDoor),
        PositionedCarDamage(x = 143, y = 340, CarPart.PassengerSideSill),
        PositionedCarDamage(x = 98, y = 304, CarPart.PassengerSideRearDoor),
        PositionedCarDamage(x = 46, y = 331, CarPart.PassengerSideRearWheel),
        PositionedCarDamage(x = 37, y = 281, CarPart.PassengerSideRearFender),
        PositionedCarDamage(x = 19, y = 446, CarPart.Hood),
        PositionedCarDamage(x = 190, y = 446, CarPart.Roof),
    )

    /**
     * Linear scan that returns the first match. For example, CarPart.Roof yields the (190, 446)
     * entry, and any unlisted part yields null.
     */
    override fun findPosition(carPart: CarPart): PositionedCarDamage? {
        return positions.firstOrNull { it.part == carPart }
    }
}
