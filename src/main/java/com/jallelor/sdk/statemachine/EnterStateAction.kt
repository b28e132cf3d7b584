/*
 * Handles entry into a state by launching a SideEffectLambda on the host scope in the given
 * coroutine context; that lambda is built from the transition's side effect, the host and the
 * transition itself.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.utils.ComponentRegistry
import com.tinder.StateMachine
import java.util.Objects
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch

internal class EnterStateAction(
    private val machine: StateMachine<*, *, *>,
    private val host: Transitions,
    private val context: CoroutineContext,
) : (Any?) -> Unit {

    fun onStateEntered(transition: StateMachine.Transition<*, *, *>) {
        // Invalid transitions return here, so no coroutine is launched for them.
        val transitionTo = transition as? StateMachine.Transition.Valid<*, *, *> ?: return
        val sideEffect = transitionTo.sideEffect as Transitions.Results?
        // Evaluated only for their side effects; the results are discarded.
        ComponentRegistry.logTag(machine)
        Objects.toString(transitionTo.toState)
        Objects.toString(sideEffect)
        host.launch(context, block = SideEffectLambda(sideEffect, host, transition))
    }

    /**
     * Any argument that is not a Transition fails this cast with a ClassCastException.
     */
    override operator fun invoke(transition: Any?): Unit = onStateEntered(transition as StateMachine.Transition<*, *, *>)
}
