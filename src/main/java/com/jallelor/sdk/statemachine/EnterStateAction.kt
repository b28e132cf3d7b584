package com.jallelor.sdk.statemachine

import Db.e0_2
import Db.g_2
import com.jallelor.sdk.utils.ComponentRegistry
import com.tinder.StateMachine
import java.util.Objects

/**
 * Entry action for the state machine: reacts to each transition by handing its side effect to a
 * lambda run through g_2.d with the host and context.
 */
internal class EnterStateAction(
    private val machine: StateMachine.a_2,
    private val host: Transitions,
    private val context: e0_2,
) : (Any?) -> Unit {

    fun onStateEntered(transition: StateMachine.b_2) {
        // Only TransitionTo transitions carry a target and side effect; any other transition kind
        // is ignored.
        val transitionTo = transition as? StateMachine.b_2.b_3 ?: return
        val sideEffect = transitionTo.c() as Transitions.Results?
        // Evaluated only for their side effects; the results are discarded.
        ComponentRegistry.describe(machine)
        Objects.toString(transitionTo.d())
        Objects.toString(sideEffect)
        g_2.d(host, context, null, SideEffectLambda(sideEffect, host, transition, null), 2, null)
    }

    /**
     * Unchecked cast: a value that is not a StateMachine.b_2 throws ClassCastException rather than
     * being skipped.
     */
    override operator fun invoke(transition: Any?): Unit = onStateEntered(transition as StateMachine.b_2)
}
