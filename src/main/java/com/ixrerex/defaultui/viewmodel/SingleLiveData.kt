/*
 * setValue raises a pending flag, and each wrapped observer delivers only if it atomically clears
 * that flag, so LiveData's redelivery of an old value, as on re-observing, is dropped.
 */
package com.ixrerex.defaultui.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

// Delivers a value that was set to the observers only once
internal class SingleLiveData<T> : MutableLiveData<T>() {

    private val mPending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // One flag serves all observers, so only the first observer to run gets each new value.
        val wrappedObserver = Observer<T> { value ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
        super.observe(owner, wrappedObserver)
    }

    override fun setValue(t: T?) {
        mPending.set(true)
        super.setValue(t)
    }

}
