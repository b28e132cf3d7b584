package state

/**
 * A screen state that reduces events to the next state; its command is a one-shot side effect for
 * the view, dropped by reset() before the next event is reduced (see StateStore).
 */
interface ViewState {
    fun reduce(event: Any): ViewState

    fun reset(): ViewState
}
