/*
 * Parcelable outcome that carries the id of the confirmed long-term offer.
 */
package lt.selnenex.spark.features.obtetia.offerconfirmation.presentation

import kotlinx.parcelize.Parcelize

@Parcelize
data class ReserveConfirmed(
    val longTermOfferId: Long
) : OfferConfirmationResult
