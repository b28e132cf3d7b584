package payment.selection

import androidx.annotation.DrawableRes

/**
 * One-off actions of the card selection sheet; the screen clears each with reset() once handled.
 */
sealed interface PaymentSelectionAction

/** Opens the P2P FAQ page. */
data class CardSelectedAction(val url: String, val title: String) : PaymentSelectionAction

/** Closes the sheet without a change. */
data object DialogAction : PaymentSelectionAction

data object AddCardAction : PaymentSelectionAction

/** Closes the sheet after the card was switched. */
data object CloseAction : PaymentSelectionAction

sealed interface DialogState

data class ErrorDialog(val message: String) : DialogState

/**
 * One row of the sheet: a saved card, selectable when the card may pay for the service.
 */
data class CardItem(
    val title: String,
    @DrawableRes val iconRes: Int?,
    val isEnabled: Boolean,
    val isSelected: Boolean,
    val id: String,
)
