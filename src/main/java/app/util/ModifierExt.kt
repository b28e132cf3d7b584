/*
 * Adds a click handler that shows no ripple or other indication, with one interaction source
 * remembered across recompositions.
 */
package app.util

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun Modifier.noRippleClickable(
    onClick: () -> Unit
): Modifier = clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick,
)
