package com.jallelor.sdk.events

import com.jallelor.sdk.component.StatusProvider
import com.jallelor.sdk.utils.SampleValue
import kotlinx.coroutines.flow.MutableStateFlow

class StateFlowHolder internal constructor() : StatusProvider {
    /**
     * The state starts from a SampleValue made by the factory, seeded with the low 32 bits of the
     * current time.
     */
    private val sampleState: MutableStateFlow<SampleValue> = MutableStateFlow(
        SampleValue.Factory.dispatch(arrayOf<Any?>(), 1733233458, -1733233458, System.currentTimeMillis().toInt()) as SampleValue
    )

    override fun getStatusFlow(): MutableStateFlow<SampleValue> = dispatch(arrayOf<Any?>(this), -690661415, 690661415, System.identityHashCode(this)) as MutableStateFlow<SampleValue>

    companion object {
        // Branch counters; an even or odd value decides whether a branch throws.
        private var stepCounter: Int = 1

        private var stateIndex: Int = 0

        private fun readState(os: Array<Any?>): Any? {
            val holder = os[0] as StateFlowHolder
            // stepCounter is never assigned in this class, so this is always 1 + 11 = 12. The
            // parity is even, so the same state object is returned on every call.
            val index = stepCounter + 11
            stateIndex = index % 128
            val parity = index % 2
            val state = holder.sampleState
            if (parity != 0) {
                43 / 0
            }
            return state
        }

        @JvmStatic
        fun dispatch(os: Array<Any?>, i: Int, i2: Int, i3: Int): Any? = readState(os)
    }
}
