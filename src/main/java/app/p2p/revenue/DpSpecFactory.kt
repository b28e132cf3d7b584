/*
 * Supplies a spring animation spec for Dp values animated by a Transition segment.
 */
package app.p2p.revenue

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/**
 * The Dp visibility threshold lets the spring settle once it is within that distance of its
 * target.
 */
private val DpSpecFactory: @Composable Transition.Segment<*>.() -> FiniteAnimationSpec<Dp> = {
    spring(visibilityThreshold = Dp.VisibilityThreshold)
}
