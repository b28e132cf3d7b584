/*
 * Declares marker interaction types for starting and stopping focus, each carrying a FocusId that
 * wraps a Long.
 */
package app.interaction

import androidx.compose.foundation.interaction.Interaction

internal interface FocusInteraction : Interaction {
    class FocusStart(val id: FocusId) : FocusInteraction
    class FocusStop(val id: FocusId) : FocusInteraction

    class FocusId(val value: Long) : FocusInteraction
}
