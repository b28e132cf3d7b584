package viewmodel

import androidx.lifecycle.LiveData

/** A view model whose list layouts read their rows from one observable state. */
interface StateViewModel {
    val state: LiveData<*>
}
