/*
 * Exposes a composable that turns an InteractionSource's focus events into a State<Boolean> by
 * feeding its interactions to FocusCollector.
 */
package app.interaction

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun collectIsFocusedAsState(interactionSource: InteractionSource): State<Boolean> {
    val state = remember { mutableStateOf(false) }
    // Keyed on the source, so a new source restarts collection with a fresh empty list, while the
    // remembered state object is kept.
    LaunchedEffect(interactionSource) {
        val list= mutableListOf<Interaction>()
        interactionSource.interactions.collect(
            FocusCollector(
                list,state
            )
        )
    }
    // Returned at once; it starts false and changes as the effect collects.
    return state
}
