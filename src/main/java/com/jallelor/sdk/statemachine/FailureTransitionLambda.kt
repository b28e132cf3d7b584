/*
 * Handles a Failure event while the machine is in CaptureState by moving it to Finished and
 * issuing a FailureState command that carries the event's error. invoke and transition pack
 * [lambda, state, event] and call dispatch. In this class, a key expression that is not 1 sends
 * the array to checkedInvoke, and exactly 1 sends it to handle. The two paths update each other's
 * companion counter: checkedInvoke sets dispatchCounter from dispatchFlag, and handle sets
 * dispatchFlag from dispatchCounter.
 */
package com.jallelor.sdk.statemachine

import com.tinder.StateMachine
import kotlin.jvm.internal.Lambda

internal class FailureTransitionLambda internal constructor(
    private val graph: StateMachine.GraphBuilder<ActionScope.State, ActionScope.Event, ActionScope.AbortCommand>.StateDefinitionBuilder<ActionScope.State.CaptureState>
) : Lambda<StateMachine.Graph.State.TransitionTo<ActionScope.State, ActionScope.AbortCommand>>(2),
    Function2<ActionScope.State.CaptureState, ActionScope.Event.Failure, StateMachine.Graph.State.TransitionTo<ActionScope.State, ActionScope.AbortCommand>> {

    override fun invoke(
        captureState: ActionScope.State.CaptureState,
        event: ActionScope.Event.Failure
    ): StateMachine.Graph.State.TransitionTo<ActionScope.State, ActionScope.AbortCommand> = dispatch(
        arrayOf<Any?>(this, captureState, event),
        -256182369,
        256182369,
        System.identityHashCode(this)
    ) as StateMachine.Graph.State.TransitionTo<ActionScope.State, ActionScope.AbortCommand>

    companion object {
        private var dispatchFlag = 1
        private var dispatchCounter = 0

        // Re-enters dispatch with the same key pair that transition uses and returns that call's
        // result.
        private fun checkedInvoke(os: Array<Any?>): Any? {
            val instance = os[0] as FailureTransitionLambda
            val state = os[1]
            val event = os[2]
            // If dispatchFlag still has its initial value of 1, temp is 50, dispatchCounter
            // becomes 50 and parity is 0.
            val temp = dispatchFlag + 49
            dispatchCounter = temp % 128
            val parity = temp % 2
            val captureState = state as ActionScope.State.CaptureState
            val failure = event as ActionScope.Event.Failure
            val args = arrayOfNulls<Any>(3)
            val result: Any?
            if (parity != 0) {
                args[0] = instance
                args[1] = captureState
                args[2] = failure
                result = dispatch(args, 2094403241, -2094403240, System.identityHashCode(instance)) as StateMachine.Graph.State.TransitionTo<*, *>?
                val trap = 29 / 0
            } else {
                // Builds the same array as the other branch and calls dispatch with the same key
                // pair.
                args[0] = instance
                args[1] = captureState
                args[2] = failure
                result = dispatch(args, 2094403241, -2094403240, System.identityHashCode(instance)) as StateMachine.Graph.State.TransitionTo<*, *>?
            }
            return result
        }

        // Builds the actual transition from the builder captured in the lambda.
        private fun handle(os: Array<Any?>): Any? {
            val instance = os[0] as FailureTransitionLambda
            val state = os[1] as ActionScope.State.CaptureState
            val failure = os[2] as ActionScope.Event.Failure
            val result = with(instance.graph) {
                // The machine always ends in Finished here. The error is copied from the event
                // into the FailureState command.
                state.transitionTo(ActionScope.State.Finished, ActionScope.AbortCommand.FailureState(failure.error))
            }
            val c0 = dispatchCounter
            // This is c0 + 0x4f written bitwise. After the checkedInvoke example, c0 is 50, so c1
            // is 129 and dispatchFlag becomes 1.
            val c1 = (c0 xor 0x4f) + ((c0 and 0x4f) shl 1)
            dispatchFlag = c1 % 128
            if (c1 % 2 == 0) {
                val trap = 48 / 0
            }
            return result
        }

        // The key pair selects either the checked forwarding path or the transition itself.
        @JvmStatic
        fun dispatch(os: Array<Any?>, k1: Int, k2: Int, k3: Int): Any? {
            // When the weighted key expression is not 1, this dispatch goes to checkedInvoke. The
            // Cancel variant sends the same outcome to handle.
            val n3 = k1.inv()
            val n4 = k3.inv()
            return if (k1 * -665 + k2 * 334 + n3 * -333 + ((n3 or n4).inv() or (k2 or k3).inv()) * 333 +
                ((n3 or k3).inv() or (k2 or n4).inv()) * 333 != 1
            ) checkedInvoke(os) else handle(os)
        }
    }

    fun transition(
        captureState: ActionScope.State.CaptureState,
        failure: ActionScope.Event.Failure
    ): StateMachine.Graph.State.TransitionTo<ActionScope.State, ActionScope.AbortCommand> {
        return dispatch(arrayOf<Any?>(this, captureState, failure), 2094403241, -2094403240, System.identityHashCode(this)) as StateMachine.Graph.State.TransitionTo<ActionScope.State, ActionScope.AbortCommand>
    }
}
