/*
 * Models the maintenance screen as one of three states: nothing to show, a car list with a filter
 * flag, or one chosen car with its lock, loading and service-toggle flags.
 */
package lt.selnenex.spark.function.maintenance

import lt.selnenex.spark.shared.data.api.model.MaintenanceCar

sealed class MaintenanceCarState {
    object Empty : MaintenanceCarState()
    data class CarList(val filterActive: Boolean, val cars: List<MaintenanceCar>) :
        MaintenanceCarState()

    data class SelectedCar(
        val model: MaintenanceCarModelItem,
        val isLocking: Boolean,
        val isUnlocking: Boolean,
        val isLoading: Boolean,
        val isLoadingServiceButton: Boolean,
        val showServiceButton: Boolean,
        val serviceButtonChecked: Boolean
    ) : MaintenanceCarState()
}
