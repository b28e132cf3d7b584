package com.jallelor.sdk.events

import com.jallelor.sdk.component.ComponentHolder
import com.jallelor.sdk.holder.BooleanSource
import com.jallelor.sdk.pipeline.FlowEmitter
import com.jallelor.sdk.utils.SampleValue
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Forwards samples into the display component's sample flow, and start signals the display
 * component.
 */
class SampleForwarder internal constructor(private val parent: AnalyticsReporter) : FlowEmitter {
    /**
     * The continuation is handed to dispatch, so it must return COROUTINE_SUSPENDED or Unit as the
     * suspend contract needs.
     */
    override suspend fun emit(value: SampleValue): Unit = suspendCoroutineUninterceptedOrReturn { continuation ->
        dispatch(arrayOf<Any?>(this, value, continuation), 757068477, -757068476, System.identityHashCode(this))
    }

    override fun start() {
        dispatch(arrayOf<Any?>(this), -778606141, 778606141, System.identityHashCode(this))
    }

    companion object {
        // Branch counters; an even or odd value decides whether a branch throws.
        private var stepCounter: Int = 1

        private var stateIndex: Int = 0

        private fun emitSafely(os: Array<Any?>): Any? {
            val forwarder = os[0] as SampleForwarder
            val value = os[1] as SampleValue
            val continuation = os[2] as Continuation<Unit>
            val index = stepCounter + 18
            // ~x + 2x is x - 1, so this is stepCounter + 17. On the first call it is 1 + 17 = 18,
            // which is even, so the branch is skipped.
            val index2 = index.inv() + (index shl 1)
            stateIndex = index2 % 128
            if (index2 % 2 != 0) {
                val reporter = forwarder.parent
                val flow = (AnalyticsReporter.dispatch(arrayOf<Any?>(reporter), -1139404477, 1139404480, System.identityHashCode(reporter)) as ComponentHolder).display.eventFlow
                (suspend { flow.emit(value) }).startCoroutineUninterceptedOrReturn(continuation)
                throw NullPointerException()
            }
            val reporter = forwarder.parent
            val flow = (AnalyticsReporter.dispatch(arrayOf<Any?>(reporter), -1139404477, 1139404480, System.identityHashCode(reporter)) as ComponentHolder).display.eventFlow
            // The flow emission runs in the caller's continuation. If it suspends, the marker has
            // to be returned unchanged so the caller resumes later.
            val result = (suspend { flow.emit(value) }).startCoroutineUninterceptedOrReturn(continuation)
            if (result === COROUTINE_SUSPENDED) {
                val index3 = stateIndex
                // (a and b) + (a or b) is a + b, so this is stateIndex + 119. After a first call
                // with stateIndex at 18, it is 137, odd, and stepCounter becomes 9.
                val index4 = (index3 and 0x77) + (index3 or 0x77)
                stepCounter = index4 % 128
                if (index4 % 2 == 0) {
                    92 / 0
                }
                return result
            }
            val unit = Unit
            // Here emission finished without suspending, and Unit is the value returned to the
            // caller.
            val index3 = stepCounter + 81
            stateIndex = index3 % 128
            if (index3 % 2 != 0) {
                19 / 0
            }
            return unit
        }

        private fun release(os: Array<Any?>): Any? {
            val forwarder = os[0] as SampleForwarder
            // Starting from stepCounter 1, this gives 78, which is even, so the signal is sent on
            // the second path.
            val index = stepCounter + 77
            stateIndex = index % 128
            if (index % 2 != 0) {
                val reporter = forwarder.parent
                val signal: BooleanSource = (AnalyticsReporter.dispatch(arrayOf<Any?>(reporter), -1139404477, 1139404480, System.identityHashCode(reporter)) as ComponentHolder).display.options
                BooleanSource.dispatch(arrayOf<Any?>(signal), -121216158, 121216158, System.identityHashCode(signal))
                68 / 0
            } else {
                val reporter = forwarder.parent
                val signal: BooleanSource = (AnalyticsReporter.dispatch(arrayOf<Any?>(reporter), -1139404477, 1139404480, System.identityHashCode(reporter)) as ComponentHolder).display.options
                BooleanSource.dispatch(arrayOf<Any?>(signal), -121216158, 121216158, System.identityHashCode(signal))
            }
            val index2 = stepCounter
            // -2 - ~y is y - 1, so this stores stepCounter + 37, kept below 128.
            stateIndex = (-2 - ((index2 and 0x26) + (index2 or 0x26)).inv()) % 128
            return null
        }

        // The arithmetic on the three ints selects emitSafely or release.
        @JvmStatic
        fun dispatch(os: Array<Any?>, i: Int, i2: Int, i3: Int): Any? {
            val i4 = i2.inv()
            // A value of exactly 1 routes to emitSafely. Any other value routes to release, and
            // that path only reads os[0].
            return if (i * -300 + i2 * 302 + (i or i2 or i3).inv() * -301 + ((i4 or i3).inv() or (i3.inv() or i).inv()) * -301 + ((i.inv() or i3).inv() or i4) * 301 != 1) {
                release(os)
            } else {
                emitSafely(os)
            }
        }
    }
}
