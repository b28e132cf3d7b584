/*
 * Adapts MaintenanceFragment.selectCar into a one-argument function, so invoking it with a car
 * passes that car straight to the fragment.
 */
package lt.selnenex.spark.function.maintenance.presentation

import lt.selnenex.spark.shared.data.api.model.MaintenanceCar

// Reference to MaintenanceFragment.carSelected
internal class CarSelectedReference(
    @JvmField val receiver: MaintenanceFragment
) : Function1<MaintenanceCar, Unit> {
    fun select(car: MaintenanceCar) {
        receiver.selectCar(car)
    }

    override fun invoke(car: MaintenanceCar) {
        select(car)
    }
}
