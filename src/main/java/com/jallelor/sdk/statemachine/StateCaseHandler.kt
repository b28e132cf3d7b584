/*
 * Supplies a builder callback that registers no handlers, so a state defined with it never leaves
 * on any event.
 */
package com.jallelor.sdk.statemachine

import com.tinder.StateMachine

// State definition without any transitions.
internal object StateCaseHandler : (StateMachine.GraphBuilder<Transitions.States, Transitions.Events, Transitions.Results>.StateDefinitionBuilder<*>) -> Unit {
    /**
     * The star projection lets one object configure definitions for any state subtype.
     */
    override fun invoke(stateBuilder: StateMachine.GraphBuilder<Transitions.States, Transitions.Events, Transitions.Results>.StateDefinitionBuilder<*>) =
        stateBuilder.run {
        }
}
