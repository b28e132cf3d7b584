package com.jallelor.sdk.events

import com.jallelor.sdk.component.ComponentHolder
import com.jallelor.sdk.holder.HoldCheckpointData
import com.jallelor.sdk.holder.ValueHolder
import com.jallelor.sdk.pipeline.FrameListener

/**
 * Adds a checkpoint listener to the checkpoint holder of the parent's components. The three ints
 * are not read on this path.
 */
class CheckpointForwarder internal constructor(private val parent: AnalyticsReporter) : FrameListener {
    override fun addListener(listener: HoldCheckpointData) {
        observeState(arrayOf<Any?>(this, listener), 1588413200, -1588413200, System.identityHashCode(this))
    }

    /**
     * stateIndex is never assigned in this class, so it stays 0 and every call takes the same
     * branches.
     */
    companion object {
        // Branch counters; an even or odd value decides whether a branch throws.
        private var stepCounter: Int = 1

        private var stateIndex: Int = 0

        private fun addToHolder(os: Array<Any?>): Any? {
            val forwarder = os[0] as CheckpointForwarder
            val listener = os[1] as HoldCheckpointData
            val i1 = stateIndex
            val i2 = i1 and 0x2d
            // This works out to stateIndex + 45, so with stateIndex at 0 it is 45. That is odd, so
            // the second branch runs.
            val i3 = i2 - (i1 xor 0x2d or i2).inv() - 1
            stepCounter = i3 % 128
            if (i3 % 2 == 0) {
                val reporter = forwarder.parent
                val holder: ValueHolder<HoldCheckpointData> = (AnalyticsReporter.dispatch(arrayOf<Any?>(reporter), -1139404477, 1139404480, System.identityHashCode(reporter)) as ComponentHolder).capture.resultSource
                ValueHolder.dispatch(arrayOf<Any?>(holder, listener), -14049294, 14049294, System.identityHashCode(holder))
                87 / 0
            } else {
                // This is the path every call takes: the listener is handed to the capture
                // component's checkpoint holder.
                val reporter = forwarder.parent
                val holder: ValueHolder<HoldCheckpointData> = (AnalyticsReporter.dispatch(arrayOf<Any?>(reporter), -1139404477, 1139404480, System.identityHashCode(reporter)) as ComponentHolder).capture.resultSource
                ValueHolder.dispatch(arrayOf<Any?>(holder, listener), -14049294, 14049294, System.identityHashCode(holder))
            }
            val i4 = stateIndex
            // This works out to stateIndex + 117, which is 117. That is odd, so the call returns
            // null without throwing.
            val i5 = ((i4 or 0x76) shl 1) - (i4 xor 0x76) - 1
            stepCounter = i5 % 128
            if (i5 % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        @JvmStatic
        fun observeState(os: Array<Any?>, i: Int, i2: Int, i3: Int): Any? = addToHolder(os)
    }
}
