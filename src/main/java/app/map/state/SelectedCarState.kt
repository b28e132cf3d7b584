/*
 * Groups the selected car, which may be null, with its rate rows, lease rows and special payment
 * condition for the map state.
 */
package app.map.state

import lt.selnenex.spark.function.map.presentation.SpecialPaymentCondition
import lt.selnenex.spark.shared.data.model.Car

data class SelectedCarState(
    val car: Car?,
    val carRateItems: List<CarRateItem>,
    val leaseRateItems: List<CarRateItem>,
    val specialPaymentConditions: SpecialPaymentCondition
)
