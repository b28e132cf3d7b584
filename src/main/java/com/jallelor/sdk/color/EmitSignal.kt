package com.jallelor.sdk.color

import com.jallelor.sdk.core.exception.JalleLorException

/**
 * Signals from the capture screen to the session engine.
 */
sealed class EmitSignal {
    /** The screen failed (camera, permission): the session ends with this error. */
    class ErrorEvent(val error: JalleLorException) : EmitSignal()

    /** The integrating app canceled. */
    object CancelEvent : EmitSignal()

    /** The user left the screen (back, pause): canceled by the user. */
    object ErrorEvent2 : EmitSignal()

    /** The user pressed the cancel text. */
    object CancelClicked : EmitSignal()
}
