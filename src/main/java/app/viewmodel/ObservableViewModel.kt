package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.SingleLiveEvent

/**
 * Exposes a sticky current value plus one-shot events for observers.
 */
open class ObservableViewModel : ViewModel(){
    private val mutableData = MutableLiveData<Any?>()
    val data : LiveData<Any?> = mutableData
    val eventFlow = SingleLiveEvent<Any?>()

    /**
     * Setting value requires the main thread; each event goes out once.
     */
    fun emitEvent(obj: Any?) {
        eventFlow.value = obj
    }

    fun setCurrentValue(obj: Any?) {
        // A null argument throws here rather than clearing the current value.
        mutableData.value = obj!!
    }
    fun getCurrentValue() = mutableData.value

}
