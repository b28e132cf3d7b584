/*
 * Supplies a default spring for Dp values in a Transition that settles once the remaining change
 * falls under the Dp visibility threshold.
 */
package brivirio.ui

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

private object DpSpringSpecProvider {
    @Composable
    fun spec(segment: Transition.Segment<Dp>) = spring(visibilityThreshold = Dp.VisibilityThreshold)
}
