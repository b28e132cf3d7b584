/*
 * Mirrors whether any focus interaction is still open into a Compose boolean state, by acting as
 * the collector for an interaction flow.
 */
package app.interaction

import androidx.compose.foundation.interaction.FocusInteraction.Focus
import androidx.compose.foundation.interaction.FocusInteraction.Unfocus
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class FocusCollector(
    private val list: MutableList<Interaction>,
    private val state: MutableState<Boolean>
): FlowCollector<Interaction> {
    suspend fun handleInteraction(interaction: Interaction) {
        when (interaction) {
            is Focus -> list.add(interaction)
            is Unfocus -> list.remove(interaction.focus)
        }
        // Recomputed after every interaction, so the state stays true while any Focus is
        // unmatched.
        state.value = list.isNotEmpty()
    }

    override suspend fun emit(value: Interaction) {
        handleInteraction(value)
    }

}
