/*
 * Attaches event handlers to the Tinder StateMachine definition for CaseState. CharEvent,
 * DefaultAction, IntEvent and DoEvent are each handed to a Transition object built from the same
 * state builder, while ByteEvent is handled inline.
 */
package com.jallelor.sdk.statemachine

import com.tinder.StateMachine

// Registers a transition handler for each event type of this state.
internal object MatcherRegistrar : (StateMachine.GraphBuilder<Transitions.States, Transitions.Events, Transitions.Results>.StateDefinitionBuilder<Transitions.States.CaseState>) -> Unit {
    override fun invoke(stateBuilder: StateMachine.GraphBuilder<Transitions.States, Transitions.Events, Transitions.Results>.StateDefinitionBuilder<Transitions.States.CaseState>) =
        stateBuilder.run {
            // Matcher.any matches every instance of the given event class, so each registration
            // covers one event type regardless of its payload.
            on(StateMachine.Matcher.any(Transitions.Events.CharEvent::class.java), TransitionToChar(stateBuilder))
            on(StateMachine.Matcher.any(Transitions.Events.DefaultAction::class.java), TransitionToVoid(stateBuilder))
            on(StateMachine.Matcher.any(Transitions.Events.IntEvent::class.java), TransitionToInt(stateBuilder))
            on(StateMachine.Matcher.any(Transitions.Events.DoEvent::class.java), TransitionToDo(stateBuilder))
            // ByteEvent keeps the machine in its current state through dontTransition and reports
            // a NumericOutcome carrying the event's value.
            on(StateMachine.Matcher.any(Transitions.Events.ByteEvent::class.java)) { action ->
                dontTransition(Transitions.Results.NumericOutcome(action.value))
            }
            Unit
        }
}
