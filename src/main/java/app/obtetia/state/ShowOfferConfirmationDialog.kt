/*
 * Bundles a chosen long-term trip, its currency symbol, car id, mode and payment condition into a
 * ViewAction, so the screen can open an offer confirmation dialog.
 */
package app.obtetia.state

import lt.selnenex.spark.features.obtetia.main.domain.ObteTiaMode
import lt.selnenex.spark.function.map.presentation.SpecialPaymentCondition
import lt.selnenex.spark.shared.data.model.LongTermTrip

data class ShowOfferConfirmationDialog(
    val longTermOffer: LongTermTrip,
    val currencySymbol: String,
    val carId: Long,
    val mode: ObteTiaMode,
    val specialPaymentCondition: SpecialPaymentCondition,
) : ViewAction
