/*
 * Handles a Canceled event while the machine is in CaptureState by moving it to Finished and
 * issuing an AbortUiAndClaimAndReport command that carries the cancel origin. invoke, transition
 * and the companion's dispatch all pass the same three-slot array [lambda, state, event]. dispatch
 * reduces its three integer keys to one value and sends the array either to handle, which builds
 * the transition, or to checkedInvoke, which re-enters dispatch with a fixed key pair. The
 * companion counters are shared by every instance and are updated without synchronization.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.CancelOrigin
import com.tinder.StateMachine
import kotlin.jvm.internal.Lambda

/**
 * The captured builder is the CaptureState definition that transitionTo is a member of, so handle
 * needs it in scope to build the result.
 */
internal class CancelTransitionLambda internal constructor(
    private val graph: StateMachine.GraphBuilder<ActionScope.State, ActionScope.Event, ActionScope.AbortCommand>.StateDefinitionBuilder<ActionScope.State.CaptureState>
) : Lambda<StateMachine.Graph.State.TransitionTo<ActionScope.State, ActionScope.AbortCommand>>(2),
    Function2<ActionScope.State.CaptureState, ActionScope.Event.Canceled, StateMachine.Graph.State.TransitionTo<ActionScope.State, ActionScope.AbortCommand>> {

    /**
     * Packs the arguments in the fixed [lambda, state, event] order that both companion paths read
     * back. The cast to TransitionTo is unchecked and trusts whichever path dispatch picks.
     */
    override fun invoke(
        captureState: ActionScope.State.CaptureState,
        event: ActionScope.Event.Canceled
    ): StateMachine.Graph.State.TransitionTo<ActionScope.State, ActionScope.AbortCommand> = dispatch(
        arrayOf<Any?>(this, captureState, event),
        1496458678,
        -1496458677,
        System.identityHashCode(this)
    ) as StateMachine.Graph.State.TransitionTo<ActionScope.State, ActionScope.AbortCommand>

    /**
     * Counters are static, so every CancelTransitionLambda instance reads and writes the same two
     * values.
     */
    companion object {
        private var dispatchFlag = 1
        private var dispatchCounter = 0

        private fun handle(os: Array<Any?>): Any? {
            // A caller that builds the array in a different order or with other types fails here
            // with ClassCastException before any transition is built.
            val instance = os[0] as CancelTransitionLambda
            val state = os[1] as ActionScope.State.CaptureState
            val canceled = os[2] as ActionScope.Event.Canceled
            // with(instance.graph) is needed because transitionTo is defined on the state
            // definition builder, not on the state itself.
            val result = with(instance.graph) {
                // The cancel origin is not read from a field. The event is passed through
                // Event.Canceled.dispatch with its own key pair, and the result is cast to
                // CancelOrigin, which throws if another type comes back.
                state.transitionTo(
                    ActionScope.State.Finished,
                    ActionScope.AbortCommand.AbortUiAndClaimAndReport(
                        ActionScope.Event.Canceled.dispatch(
                            arrayOf<Any?>(canceled),
                            1197100061,
                            -1197100059,
                            System.identityHashCode(canceled)
                        ) as CancelOrigin
                    )
                )
            }
            // Nothing in this class assigns dispatchCounter, so c0 stays 0. (x xor m) + ((x and m)
            // shl 1) is x + m written bitwise, so c1 is 0x59 = 89 and dispatchFlag becomes 89.
            val c0 = dispatchCounter
            val c1 = (c0 xor 0x59) + ((c0 and 0x59) shl 1)
            dispatchFlag = c1 % 128
            if (c1 % 2 == 0) {
                throw NullPointerException()
            }
            return result
        }

        // Takes the same [lambda, state, event] array as handle but computes a comparison before
        // forwarding the arguments back into dispatch.
        private fun checkedInvoke(os: Array<Any?>): Any? {
            val instance = os[0] as CancelTransitionLambda
            val state = os[1]
            val event = os[2]
            // The identity hash is fixed for the object's lifetime, so h29 and the later
            // comparison depend only on the instance, not on the state or the event.
            val hash = System.identityHashCode(instance)
            val h0 = hash.inv()
            val h1 = ((h0 and 0x9e1d8156.toInt()) or (h0 xor 0x9e1d8156.toInt())).inv()
            val h2 = 0x40e26a08 and h1
            val h3 = (h1 or 0x40e26a08) and h2.inv()
            val h4 = -((-(-(((h3 and h2) or (h3 xor h2)) * -1188))).inv())
            val h5 = ((0xd3a711d6.toInt() or h4) shl 1) - (h4 xor 0xd3a711d6.toInt())
            val h6 = h5.inv() + (h5 shl 1)
            val h7 = 0x61e27ea9 and hash
            val h8 = h7.inv() and (0x61e27ea9 or hash)
            val h9 = ((h7 and h8) or (h8 xor h7)).inv()
            val h10 = 0x40e26a08 and h9
            val h11 = ((0x40e26a08 or h9) and h10.inv()) or h10
            val h12 = hash.inv()
            val h13 = (hash or h12) and hash.inv()
            val h14 = h13 and 0xceef6b08.toInt()
            val h15 = (h13 or 0xceef6b08.toInt()) and h14.inv()
            val h16 = (h15 and h14) or (h15 xor h14)
            val h17 = (h16 or h16.inv()) and h16.inv()
            val h18 = (h17.inv() and h11) or (h11.inv() and h17)
            val h19 = h17 and h11
            val h20 = ((h19 and h18) or (h18 xor h19)) * 594
            val h21 = (h12.inv() and 0x61e27ea9) or (h12 and 0x9e1d8156.toInt())
            val h22 = 0x61e27ea9 and h12
            val h23 = (h21 and h22) or (h21 xor h22)
            val h24 = ((h23 or h23.inv()) and h23.inv()) or 0x10108056
            val h25 = h12 xor 0xceef6b08.toInt()
            val h26 = h12 and 0xceef6b08.toInt()
            val h27 = ((h25 and h26) or (h25 xor h26)).inv()
            val h28 = (h6 and h20) + (h20 or h6) - (((h24 and h27) or (h24 xor h27)) * 594).inv()
            val h29 = h28.inv() + (h28 shl 1)
            // Reads the identity hash of the same object again, so hash1 equals hash.
            val hash1 = System.identityHashCode(instance)
            val h30 = hash1.inv()
            val h31 = 0x57491c6c xor h30
            val h32 = 0x57491c6c and h30
            val h33 = ((h32 and h31) or (h31 xor h32)).inv()
            val h34 = (0x57497fee and h33) or (h33.inv() and 0xa8b68011.toInt())
            val h35 = h33 and 0xa8b68011.toInt()
            val h36 = (h35 and h34) or (h34 xor h35)
            val h37 = (h30 or hash1) and hash1.inv()
            val h38 = (h37 and 0x46416bc6) or ((0xb9be9439.toInt() and h37) or (h37.inv() and 0x46416bc6))
            val h39 = (h38 or h38.inv()) and h38.inv()
            val h40 = (h39.inv() and h36) or (h36.inv() and h39)
            val h41 = h39 and h36
            val h42 = -(-(((h41 and h40) or (h40 xor h41)) * -397))
            val h43 = ((((0x9f231842.toInt() xor h42) or (0x9f231842.toInt() and h42)) shl 1) -
                (-((h42 and 0x60dce7bd) or (0x9f231842.toInt() and h42.inv()))).inv() - 1)
            val h44 = (h43 xor 0x5cfb65a3) + ((0x5cfb65a3 and h43) shl 1)
            val h45 = hash1 and 0xa8b68011.toInt()
            val h46 = ((hash1 or 0xa8b68011.toInt()) and h45.inv()) or h45
            val h47 = h46 and 0x46410844
            val h48 = (h46 or 0x46410844) and h47.inv()
            val h49 = -(-(((h48 and h47) or (h48 xor h47)) * 397))
            // The state and event are cast only after the arithmetic, so a wrongly typed array
            // still fails with ClassCastException before dispatch is reached.
            val captureState = state as ActionScope.State.CaptureState
            val canceled = event as ActionScope.Event.Canceled
            val args = arrayOfNulls<Any>(3)
            // Both branches fill args the same way and call dispatch with the same key pair that
            // transition uses.
            if (h29 > (((h44 xor h49) or (h44 and h49)) shl 1) - ((h49 and h44.inv()) or (h49.inv() and h44))) {
                args[0] = instance
                args[1] = captureState
                args[2] = canceled
                return dispatch(args, -300231023, 300231023, System.identityHashCode(instance)) as StateMachine.Graph.State.TransitionTo<*, *>?
            }
            args[0] = instance
            args[1] = captureState
            args[2] = canceled
            dispatch(args, -300231023, 300231023, System.identityHashCode(instance)) as StateMachine.Graph.State.TransitionTo<*, *>?
            throw NullPointerException()
        }

        // The key pair selects either the transition itself or the checked forwarding path.
        @JvmStatic
        fun dispatch(os: Array<Any?>, k1: Int, k2: Int, k3: Int): Any? {
            // k3 is the caller's identity hash. The keys are combined into weighted bitwise terms,
            // and only an exact result of 1 selects checkedInvoke. Any other value goes straight
            // to handle.
            val n3 = k3.inv()
            val n4 = n3 or k1
            val n5 = k2.inv()
            val n6 = k1.inv()
            return if (k1 * -51 + k2 * 53 + (n4 or k2).inv() * 52 +
                (n4.inv() or ((n5 or k1).inv() or (n5 or n3).inv())) * -52 +
                ((n6 or k2).inv() or (n3 or n6).inv()) * 52 != 1
            ) handle(os) else checkedInvoke(os)
        }
    }

    /**
     * Does the same work as invoke but passes the key pair that checkedInvoke also uses.
     */
    fun transition(
        captureState: ActionScope.State.CaptureState,
        canceled: ActionScope.Event.Canceled
    ): StateMachine.Graph.State.TransitionTo<ActionScope.State, ActionScope.AbortCommand> {
        return dispatch(arrayOf<Any?>(this, captureState, canceled), -300231023, 300231023, System.identityHashCode(this)) as StateMachine.Graph.State.TransitionTo<ActionScope.State, ActionScope.AbortCommand>
    }
}
