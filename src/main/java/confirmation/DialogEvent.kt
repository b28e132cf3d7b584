package confirmation

import lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.OfferConfirmationResult

/**
 * What the offer confirmation dialog is told to do: close, or close with a result for the rates
 * screen.
 */
sealed interface DialogEvent {
    data object Dismiss : DialogEvent
    data class Result(val confirmationResult: OfferConfirmationResult) : DialogEvent
}
