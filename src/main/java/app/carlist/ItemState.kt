/*
 * Bundles the car rate items with their special payment condition state.
 */
package app.carlist

import app.map.state.CarRateItem
import lt.selnenex.spark.function.map.presentation.SpecialPaymentCondition

data class ItemState(
    val carRateItems: List<CarRateItem>,
    val specialPaymentConditions: SpecialPaymentCondition,
)
