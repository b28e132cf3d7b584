/*
 * Mirrors an optional source LiveData by setting its own value on each source emission. Delivery
 * is gated by one shared pending flag, which setValue raises and the first dispatching observer
 * clears.
 */
package app.util

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

// Each value that is set is delivered to observers at most once.
class SingleLiveEvent<T>(data: LiveData<T>? = null) : MediatorLiveData<T>() {

    init {
        data?.let { source -> addSource(source, FunctionObserver<T> { value = it }) }
    }

    private val pending = AtomicBoolean(false)

    private fun dispatchIfPending(observer: Observer<in T>, o: T) {
        // The flag is shared, so with several observers only the first one notified receives the
        // value.
        if (pending.compareAndSet(true, false)) {
            observer.onChanged(o)
        }
    }


    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        super.observe(owner, Observer {
            dispatchIfPending(observer, it)
        })
    }


    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
