/*
 * Handles an Update event while the machine is in CaptureState without changing state, issuing a
 * NumericOutcome command that carries the update's value. invoke and transition pack [lambda,
 * state, event] for the single dispatch function, which holds both paths inline. A key expression
 * that is not 1 re-enters dispatch with transition's key pair, and exactly 1 builds the result
 * with dontTransition. Both paths rewrite the shared dispatchFlag from dispatchCounter, which this
 * class never assigns.
 */
package com.jallelor.sdk.statemachine

import com.tinder.StateMachine
import kotlin.jvm.internal.Lambda

internal class UpdateTransitionLambda internal constructor(
    private val graph: StateMachine.GraphBuilder<ActionScope.State, ActionScope.Event, ActionScope.AbortCommand>.StateDefinitionBuilder<ActionScope.State.CaptureState>
) : Lambda<StateMachine.Graph.State.TransitionTo<ActionScope.State, ActionScope.AbortCommand>>(2),
    Function2<ActionScope.State.CaptureState, ActionScope.Event.Update, StateMachine.Graph.State.TransitionTo<ActionScope.State, ActionScope.AbortCommand>> {

    override fun invoke(
        captureState: ActionScope.State.CaptureState,
        event: ActionScope.Event.Update
    ): StateMachine.Graph.State.TransitionTo<ActionScope.State, ActionScope.AbortCommand> = dispatch(
        arrayOf<Any?>(this, captureState, event),
        -1546892336,
        1546892336,
        System.identityHashCode(this)
    ) as StateMachine.Graph.State.TransitionTo<ActionScope.State, ActionScope.AbortCommand>

    companion object {
        private var dispatchFlag = 1
        private var dispatchCounter = 0

        // The key pair selects either the checked forwarding path or the transition itself.
        @JvmStatic
        fun dispatch(os: Array<Any?>, k1: Int, k2: Int, k3: Int): Any? {
            // The weighted combination of k1, k2 and k3 is compared with 1 to choose a path, and
            // k3 is the caller's identity hash.
            val n3 = k1 or k2
            val n4 = k1.inv()
            val n5 = n4 or k3.inv()
            val n6 = (k3 or n3).inv()
            val result: Any?
            if (k1 * 503 + k2 * 503 + n3 * -502 + ((k2.inv() or n4).inv() or n5.inv() or n6) * -502 +
                ((n5 or k2).inv() or n6) * 502 != 1
            ) {
                val instance = os[0] as UpdateTransitionLambda
                val state = os[1]
                val event = os[2]
                val c1 = dispatchCounter
                val c2 = c1 and 0x59
                // c2 + ((c1 xor m) or c2) equals c1 + m. With dispatchCounter at 0, dispatchFlag
                // becomes 89.
                dispatchFlag = (c2 + ((c1 xor 0x59) or c2)) % 128
                // Casts the state and event before forwarding, so a wrongly typed array fails here
                // rather than in the inner call.
                result = dispatch(
                    arrayOf<Any?>(instance, state as ActionScope.State.CaptureState, event as ActionScope.Event.Update),
                    -296145963,
                    296145964,
                    System.identityHashCode(instance)
                ) as StateMachine.Graph.State.TransitionTo<*, *>?
                val c3 = dispatchCounter
                val c4 = (c3 and 0xb.inv()) or (c3.inv() and 0xb)
                val c5 = -(-((c3 and 0xb) shl 1))
                // c4 is c3 xor 0xb and c5 is its carry, so the sum is c3 + 11, and dispatchFlag
                // ends at 11 while the counter is 0.
                dispatchFlag = ((c4 and c5) + (c5 or c4)) % 128
            } else {
                val instance = os[0] as UpdateTransitionLambda
                val state = os[1] as ActionScope.State.CaptureState
                val update = os[2] as ActionScope.Event.Update
                result = with(instance.graph) {
                    // dontTransition keeps the machine in CaptureState and only attaches the
                    // command, so repeated updates can each report a value.
                    state.dontTransition(ActionScope.AbortCommand.NumericOutcome(update.value))
                }
                val c6 = dispatchCounter
                val c7 = ((c6 xor 0x35) or (c6 and 0x35)) shl 1
                val c8 = -((c6.inv() and 0x35) or (c6 and 0x35.inv()))
                // c7 is (c6 or 0x35) shl 1 and c8 is -(c6 xor 0x35), so their sum is c6 + 0x35,
                // which sets dispatchFlag to 53.
                dispatchFlag = ((c7 and c8) + (c8 or c7)) % 128
            }
            return result
        }
    }

    /**
     * Uses the same key pair that the forwarding branch of dispatch passes back in.
     */
    fun transition(
        captureState: ActionScope.State.CaptureState,
        update: ActionScope.Event.Update
    ): StateMachine.Graph.State.TransitionTo<ActionScope.State, ActionScope.AbortCommand> {
        return dispatch(arrayOf<Any?>(this, captureState, update), -296145963, 296145964, System.identityHashCode(this)) as StateMachine.Graph.State.TransitionTo<ActionScope.State, ActionScope.AbortCommand>
    }
}
