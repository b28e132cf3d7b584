/*
 * Animates an AnchoredDraggableState to a target anchor within anchoredDrag, feeding each
 * animation frame to dragTo with the state's animationSpec and a caller-given initial velocity.
 */
package ui.draggable

import androidx.compose.animation.core.animate
import androidx.compose.material.AnchoredDragFinishedSignal
import androidx.compose.material.AnchoredDraggableState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

private fun <T> emptyState(): LongTermTripMapper<T> =
    LongTermTripMapper(emptyMap())

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun <T> AnchoredDraggableState<T>.animateToWithDecay(
    target: T, velocity: Float
) {
    anchoredDrag(target) { anchors, latestTarget ->
        val targetOffset = anchors.positionOf(latestTarget)
        // positionOf gives NaN for a target not among the anchors; then the drag ends without
        // moving.
        if (!targetOffset.isNaN()) {
            // A NaN offset means none is set yet, so the animation starts at 0f; e.g. with the
            // target at 300f it animates from 0f to 300f.
            var prev = if (offset.isNaN()) 0f else offset
            animate(
                initialValue = prev,
                targetValue = targetOffset,
                initialVelocity = velocity,
                animationSpec = animationSpec,
                block = { value, currentVelocity ->
                    dragTo(value, currentVelocity)
                    prev = value
                }
            )
        }
    }
}

// Runs [action] for each value read from [source], cancelling the run for the previous value;
// the whole call ends as soon as one run completes.
private suspend fun <T> runCollecting(
    source: () -> T,
    action: suspend (T) -> Unit
) {
    try {
        coroutineScope {
            var currentJob: Job? = null
            snapshotFlow(
                source
            ).collect {
                // The previous run is cancelled and awaited before the next starts, so two actions
                // never overlap.
                currentJob?.run {
                    cancel(AnchoredDragFinishedSignal())
                    join()
                }
                currentJob = launch(start = CoroutineStart.UNDISPATCHED) {
                    action(it)
                    // Cancelling the outer scope also stops the snapshot collection; the signal is
                    // caught below so the call returns normally.
                    this@coroutineScope.cancel(AnchoredDragFinishedSignal())
                }
            }
        }
    } catch (_: AnchoredDragFinishedSignal) {
    }
}
