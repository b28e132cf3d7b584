package app.carselection

/**
 * The availability screen's one-shot result: closed with nothing changed (NavigateToCarDetails), or
 * saved with the new end in epoch seconds (null: no end).
 */
open class EnterCarVinViewState(val date: Long?)

object NavigateToCarDetails : EnterCarVinViewState(null)

/** A dialog on the availability screen. */
sealed interface CameraTarget

data class DialogState(val message: String) : CameraTarget
