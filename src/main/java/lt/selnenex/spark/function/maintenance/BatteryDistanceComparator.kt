/*
 * Orders maintenance cars by estimated battery distance, lowest first, using compareValues, which
 * puts nulls first.
 */
package lt.selnenex.spark.function.maintenance

import lt.selnenex.spark.shared.data.api.model.MaintenanceCar

class BatteryDistanceComparator : Comparator<MaintenanceCar> {
    override fun compare(first: MaintenanceCar, second: MaintenanceCar): Int {
        return compareValues(first.batteryEstimatedDistance, second.batteryEstimatedDistance)
    }
}
