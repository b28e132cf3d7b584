package statemachine

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import viewstate.ViewState

/**
 * Holds one screen's state. Each event is reduced from the current state with its command cleared,
 * so a command reaches the observers once; observers get (old, new) on the dispatching thread (the
 * main thread), in order, also for events dispatched while they run.
 */
open class ViewStateHolder<S : Any>(
    seed: S,
    private val clear: (S) -> S,
    private val next: (S, Any) -> S,
) {
    var state: S = seed
        private set

    private val observers = mutableListOf<(S?, S) -> Unit>()
    private val pending = ArrayDeque<Any>()
    private var dispatching = false

    fun handleEvent(event: Any) {
        pending.addLast(event)
        if (dispatching) return
        dispatching = true
        try {
            while (pending.isNotEmpty()) {
                val old = state
                state = next(clear(old), pending.removeFirst())
                observers.toList().forEach { it(old, state) }
            }
        } finally {
            dispatching = false
        }
    }

    /** Renders the current state at once (old = null), then every change until owner is destroyed. */
    fun subscribe(owner: LifecycleOwner, observer: (S?, S) -> Unit) {
        observers += observer
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                observers -= observer
            }
        })
        observer(null, state)
    }
}

/** A holder for a state that reduces itself. */
fun <S : ViewState<S>> ViewStateHolder(seed: S): ViewStateHolder<S> =
    ViewStateHolder(seed, { it.reset() }, { state, event -> state.reduce(event) })

fun <S : Any> ViewStateHolder<S>.observe(owner: LifecycleOwner, observer: (S?, S) -> Unit) = subscribe(owner, observer)
