package state

import androidx.lifecycle.LifecycleOwner
import statemachine.ViewStateHolder

/**
 * Holds a screen's ViewState on statemachine.ViewStateHolder: each event is reduced from the
 * current state with its command reset, and observers get (old, new) on the main thread.
 */
@Suppress("UNCHECKED_CAST")
class StateStore<S : ViewState>(seed: S) :
    ViewStateHolder<S>(seed, { it.reset() as S }, { state, event -> state.reduce(event) as S }) {

    fun emit(event: Any) = handleEvent(event)

    fun dispatch(event: Any) = handleEvent(event)
}

/** Renders the current state at once (as both old and new), then every change until owner is destroyed. */
fun <S : ViewState> StateStore<S>.observe(owner: LifecycleOwner, render: (S, S) -> Unit) =
    subscribe(owner) { old, new -> render(old ?: new, new) }

fun <S : ViewState> StateStore<S>.observeState(lifecycleOwner: LifecycleOwner, render: (S, S) -> Unit) =
    observe(lifecycleOwner, render)
