package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.SingleLiveEvent

/**
 * Exposes a sticky current value plus one-shot events for observers.
 */
open class ObservableViewModel<State, Event> : ViewModel(){
    private val mutableData = MutableLiveData<State>()
    val data : LiveData<State> = mutableData
    val eventFlow = SingleLiveEvent<Event>()

    /**
     * Setting value requires the main thread; each event goes out once.
     */
    fun emitEvent(event: Event) {
        eventFlow.value = event
    }

    var currentValue: State?
        get() = mutableData.value
        set(value) {
            // A null argument throws here rather than clearing the current value.
            mutableData.value = value!!
        }

    /**
     * Replaces the current value with a changed copy; does nothing while there is no value yet.
     */
    fun updateState(update: State.() -> State) {
        currentValue?.let { currentValue = it.update() }
    }

}
