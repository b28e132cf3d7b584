/*
 * Orders maintenance cars by plate number using compareValues, so nulls, if allowed, come first.
 */
package lt.selnenex.spark.function.maintenance

import lt.selnenex.spark.shared.data.api.model.MaintenanceCar

class PlateNumberComparator : Comparator<MaintenanceCar> {
    override fun compare(first: MaintenanceCar, second: MaintenanceCar): Int {
        return compareValues(first.plateNumber, second.plateNumber)
    }
}
