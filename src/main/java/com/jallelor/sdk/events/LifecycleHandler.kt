package com.jallelor.sdk.events

import com.jallelor.sdk.component.ComponentHolder
import com.jallelor.sdk.holder.LongSource
import com.jallelor.sdk.pipeline.Lifecycle2

/**
 * stop triggers the renderer component of the parent.
 */
class LifecycleHandler internal constructor(private val parent: AnalyticsReporter) : Lifecycle2 {
    override fun stop() {
        dispatch(arrayOf<Any?>(this), -1704581403, 1704581403, System.identityHashCode(this))
    }

    companion object {
        // Branch counters; an even or odd value decides whether a branch throws.
        private var stepCounter: Int = 1

        private var stateIndex: Int = 0

        private fun stopRenderer(os: Array<Any?>): Any? {
            val handler = os[0] as LifecycleHandler
            // The counters cycle. stateIndex runs 0, 32, 64, 96 and back to 0, so this sum is
            // always odd (75, 107, 139, 171) and the second branch always runs.
            val index = stateIndex + 75
            stepCounter = index % 128
            if (index % 2 == 0) {
                val reporter = handler.parent
                val trigger: LongSource = (AnalyticsReporter.dispatch(arrayOf<Any?>(reporter), -1139404477, 1139404480, System.identityHashCode(reporter)) as ComponentHolder).renderer.point
                LongSource.dispatch(arrayOf<Any?>(trigger), 1625623900, -1625623898, System.identityHashCode(trigger))
                11 / 0
            } else {
                val reporter = handler.parent
                val trigger: LongSource = (AnalyticsReporter.dispatch(arrayOf<Any?>(reporter), -1139404477, 1139404480, System.identityHashCode(reporter)) as ComponentHolder).renderer.point
                LongSource.dispatch(arrayOf<Any?>(trigger), 1625623900, -1625623898, System.identityHashCode(trigger))
            }
            val index2 = stepCounter
            // This is stepCounter + 85: for example 75 + 85 = 160, which is even, so no exception
            // is thrown and stateIndex becomes 32.
            val index3 = (index2 and 0x55) + (index2 or 0x55)
            stateIndex = index3 % 128
            if (index3 % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        @JvmStatic
        fun dispatch(
            os: Array<Any?>,
            i: Int,
            i2: Int,
            i3: Int
        ): Any? = stopRenderer(os)
    }
}
