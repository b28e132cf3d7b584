/*
 * Stateless Parcelable singleton outcome with no data beyond its type.
 */
package lt.selnenex.spark.features.obtetia.offerconfirmation.presentation

import kotlinx.parcelize.Parcelize

@Parcelize
data object SwitchToLongTermPlanSuccess : OfferConfirmationResult
