/*
 * Carries a profile's card list and the id of its selected card.
 */
package app.usecases

import lt.selnenex.spark.shared.data.api.model.Card

data class GetPaymentMethodsUseCaseResult(
    val cards: List<Card>,
    val currentSelectedCardId: String?,
)
