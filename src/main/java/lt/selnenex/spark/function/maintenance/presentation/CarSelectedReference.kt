package lt.selnenex.spark.function.maintenance.presentation

import lt.selnenex.spark.shared.data.api.model.MaintenanceCar

// Reference to MaintenanceFragment.carSelected
internal class CarSelectedReference(
    @JvmField val receiver: MaintenanceFragment
) : Function1<MaintenanceCar, Unit> {
    /**
     * Forwards straight to the fragment; holding the receiver keeps the fragment reachable while
     * this reference lives.
     */
    fun select(p0: MaintenanceCar) {
        receiver.selectCar(p0)
    }

    override fun invoke(p1: MaintenanceCar) {
        select(p1)
    }
}
