package lt.selnenex.spark.features.obtetia.offerconfirmation.presentation

import kotlinx.parcelize.Parcelize

/**
 * The confirmation failed; carries the message to show.
 */
@Parcelize
data class Error(
    val error: String
) : OfferConfirmationResult
