package app.payment.card

/**
 * What adding a card ends in: stored ([ActionButton.Done]), a 3-D Secure form the bank must show
 * first ([BaseBinding], its HTML), or a message for the user ([AddCardError]).
 */
sealed class ActionButton {
    object Done : ActionButton()
}

data class BaseBinding(val redirect: String) : ActionButton()

data class AddCardError(val message: String) : ActionButton()
