/*
 * Stateless parcelable singleton usable wherever an OfferConfirmationResult is expected.
 */
package lt.selnenex.spark.features.obtetia.offerconfirmation.presentation

import kotlinx.parcelize.Parcelize

@Parcelize
data object ExtendLongTermPlanSuccess : OfferConfirmationResult
