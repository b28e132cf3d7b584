/*
 * Pairs a maintenance car with the current selection and derives which action button to show, with
 * its label and color resources, from those two values.
 */
package lt.selnenex.spark.function.maintenance

import lt.selnenex.spark.R
import lt.selnenex.spark.shared.data.api.model.MaintenanceCar

data class MaintenanceCarModelItem(
    val car: MaintenanceCar,
    val selected: List<Any?> = emptyList()
) {
    enum class State(val buttonText: Int, val buttonColor: Int) {
        Resolve(R.string.btn_resolve, R.color.blue_500),
        Activate(R.string.btn_activate, R.color.blue_500),
        Deactivate(R.string.btn_deactivate, R.color.red_700),
        /**
         * Reuses the Activate label but takes its own color.
         */
        ServiceMode(R.string.btn_activate, R.color.dark_yellow_500)
    }

    val state: State
        get() = when {
            // Show the "Resolve" button while anything is selected
            selected.isNotEmpty() -> {
                State.Resolve
            }
            // Checked only when nothing is selected; comparing with true treats a null serviceMode
            // as off, so that car falls through to the activated check.
            car.serviceMode == true -> {
                State.ServiceMode
            }
            car.activated -> {
                State.Deactivate
            }
            else -> {
                State.Activate
            }
        }

}
