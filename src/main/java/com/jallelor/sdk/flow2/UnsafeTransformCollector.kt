package com.jallelor.sdk.flow2

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// Passes only true values on to the downstream collector.
class UnsafeTransformCollector constructor(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    /**
     * False values are dropped without signal, so an upstream of only false completes downstream
     * with no emissions.
     */
    override suspend fun emit(value: Boolean) {
        suspendCoroutineUninterceptedOrReturn<Unit> { transform(value, it) }
    }

    /**
     * emit's body, with SuspendContinuation as its state: label 0 runs it, and a resumption (the
     * label's sign bit set) after the downstream's emit suspended only passes on its failure.
     */
    @Suppress("UNCHECKED_CAST")
    fun transform(value: Boolean?, completion: Continuation<*>): Any? {
        val cont = if (completion is SuspendContinuation && completion.label and Int.MIN_VALUE != 0) {
            completion.also { it.label -= Int.MIN_VALUE }
        } else {
            SuspendContinuation(this, completion as Continuation<Any?>)
        }
        when (cont.label) {
            0 -> if (value == true) {
                cont.label = 1
                val done = suspend { downstream.emit(true) }.startCoroutineUninterceptedOrReturn(cont as Continuation<Unit>)
                if (done === COROUTINE_SUSPENDED) return done
            }
            1 -> (cont.result as Result<Any?>).getOrThrow()
        }
        return Unit
    }
}
