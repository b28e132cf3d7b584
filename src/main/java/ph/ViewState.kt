package ph

/**
 * A screen state reduced by events of type E; clearCommand() drops the one-shot command it carries
 * before the next event is reduced.
 */
interface ViewState<E> {
    fun reduce(event: E): ViewState<E>

    fun clearCommand(): ViewState<E>
}
