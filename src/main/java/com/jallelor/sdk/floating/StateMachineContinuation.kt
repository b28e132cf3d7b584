/*
 * Resumes a SuspendStateMachine: when coroutine machinery resumes this continuation, invokeSuspend
 * hands the value through dispatch to runStep, which stores it in result, sets the sign bit of
 * label and re-enters the owner's dispatch with this continuation, returning that call's result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.floating

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class StateMachineContinuation(
    private val owner: SuspendStateMachine,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    @JvmField
    var spilled: Any? = null

    /**
     * Resume point of the owner's body; runStep keeps its low 31 bits and sets the sign bit before
     * every re-entry.
     */
    @JvmField
    var label = 0

    @JvmField
    var result: Any? = null

    public final override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failure of the resumed step is rethrown here; only a value reaches the owner.
        return dispatch(arrayOf(this, result.getOrThrow()), 1133915856, -1133915856, System.identityHashCode(this))
    }

    companion object {
        private var seedVar = 1
        private var slotVar: Int = 0

        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, hash: Int): Any? {
            // The three int arguments are ignored; only args reaches runStep.
            return runStep(args)
        }

        // Stores the resumed value, sets the sign bit of the label and re-enters the owner's suspend body.
        @JvmStatic
        private fun runStep(args: Array<Any?>): Any? {
            val continuation = args[0] as StateMachineContinuation
            val value = args[1]
            val seed = seedVar
            val low = seed and 0xb
            // Adds 11 to seed as xor plus doubled carry: with seed 1, next is 12, so parity is 0
            // and the else branch runs.
            val next = ((seed or 0xb) and low.inv()) + (low shl 1)
            slotVar = next % 128
            val parity = next % 2
            continuation.result = value
            val label = continuation.label
            val out: Any?
            if (parity != 0) {
                continuation.label = label and Int.MIN_VALUE or (label xor Int.MIN_VALUE)
                val owner = continuation.owner
                out = SuspendStateMachine.dispatch(arrayOf(owner, null, continuation), 129590904, -129590904, System.identityHashCode(owner))
                @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                val trap = 71 / 0
            } else {
                val toggled = 0x7fffffff and label or (label.inv() and Int.MIN_VALUE)
                val signBit = label and Int.MIN_VALUE
                // Sets only the sign bit: label 2 gives toggled 0x80000002, signBit 0, result
                // 0x80000002; an already set sign bit stays set.
                continuation.label = signBit and toggled or (toggled xor signBit)
                val owner = continuation.owner
                // The owner receives null second and this continuation third; its return value
                // goes back unchanged.
                out = SuspendStateMachine.dispatch(arrayOf(owner, null, continuation), 129590904, -129590904, System.identityHashCode(owner))
            }
            return out
        }
    }
}
