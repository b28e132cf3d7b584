package app.maintenance2

import java.util.ArrayList

import lt.selnenex.spark.shared.data.api.model.MaintenanceCar
import lt.selnenex.spark.shared.data.api.model.MaintenanceCarModel

object MaintenanceFilterUtils {
    fun isFilterActive(filter: MaintenanceFilter?): Boolean {
        // Names are ignored here, so a filter with only names is inactive; a null battery level
        // with no models counts as inactive, while any set battery level counts as active.
        return filter != null && !(filter.models.isEmpty() && filter.batteryLevel == null)
    }

    fun filterCars(filter: MaintenanceFilter?, cars: List<MaintenanceCar>): List<MaintenanceCar> {
        // A null filter returns the input list itself, not a copy.
        if (filter == null) return cars
        var result: List<MaintenanceCar> = cars
        // Filtering cars by models
        if (filter.models.isNotEmpty()) {
            val carFilteredBySpecificModel: ArrayList<MaintenanceCar> = ArrayList<MaintenanceCar>()
            for (car: MaintenanceCar in result) {
                for (model: MaintenanceCarModel in filter.models) {
                    // Matches by model id only; break stops a car being added twice when models
                    // repeat.
                    if (model.id == car.model.id) {
                        carFilteredBySpecificModel.add(car)
                        break
                    }
                }
            }
            result = carFilteredBySpecificModel
        }
        // Filtering cars by battery percentage
        filter.batteryLevel?.let {
            val carsFilteredByBatteryPercentage: ArrayList<MaintenanceCar> = ArrayList<MaintenanceCar>()
            for (car: MaintenanceCar in result) {
                // Keeps cars at or below the threshold, so a level of 0 keeps only fully drained
                // cars.
                if (car.batteryPercentage <= it) {
                    carsFilteredByBatteryPercentage.add(car)
                }
            }

            result = carsFilteredByBatteryPercentage
        }
        // Filtering cars by specific maintenance names
        if (filter.names.isNotEmpty()) {
            val carsFilteredByMaintenanceNames: ArrayList<MaintenanceCar> = ArrayList<MaintenanceCar>()
            for (car: MaintenanceCar in result) {
                val maintenanceNamesFilteredByMaintenanceNames: List<String> = car.unsolvedMaintenances.map { maintenance -> maintenance.name }

                // A car matches only if it has every selected name among its unsolved
                // maintenances; duplicate names in either list don't change the result.
                if (maintenanceNamesFilteredByMaintenanceNames.containsAll(filter.names)) {
                    carsFilteredByMaintenanceNames.add(car)
                }
            }
            result = carsFilteredByMaintenanceNames
        }
        return result
    }
}
