package viewstate

/**
 * A screen state that turns each event into the next state; a command it carries is a one-shot
 * side effect for the view, dropped by reset() before the next event is reduced.
 */
interface ViewState<S : ViewState<S>> {
    fun reduce(event: Any): S

    fun reset(): S
}
