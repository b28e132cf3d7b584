/*
 * Wires three event classes to their handlers in the ByteState definition, so it has to run inside
 * that state's builder block. Each handler keeps the same builder so it can reach the builder's
 * transitionTo extension when an event arrives.
 */
package com.jallelor.sdk.statemachine

import com.tinder.StateMachine

/**
 * Registers the transitions out of [ActionScope.State.ByteState]: case, cancellation, and failure.
 */
internal object TransitionInstaller : (StateMachine.GraphBuilder<ActionScope.State, ActionScope.Action, ActionScope.AbortCommand>.StateDefinitionBuilder<ActionScope.State.ByteState>) -> Unit {

    override fun invoke(machine: StateMachine.GraphBuilder<ActionScope.State, ActionScope.Action, ActionScope.AbortCommand>.StateDefinitionBuilder<ActionScope.State.ByteState>) {
        CaseTransition(machine).also {
            // Matcher.any matches every event of the given class, with no further conditions.
            machine.on(StateMachine.Matcher.any(ActionScope.Action.CaseEvent::class.java), it)
        }

        IntTransition(machine).also {
            machine.on(StateMachine.Matcher.any(ActionScope.Action.Canceled::class.java), it)
        }

        DoTransition(machine).also {
            machine.on(StateMachine.Matcher.any(ActionScope.Action.Failure::class.java), it)
        }
    }
}
