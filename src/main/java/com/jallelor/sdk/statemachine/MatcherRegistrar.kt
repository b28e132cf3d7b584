package com.jallelor.sdk.statemachine

import com.tinder.StateMachine

// Registers a transition handler for each event type of this state.
private object MatcherRegistrar : (StateMachine.a_2.a_3<Transitions.States, Transitions.Events>) -> Unit {
    /**
     * Maps each event class to a target state; events of types not matched here get no transition
     * from this state.
     */
    override fun invoke(stateBuilder: StateMachine.a_2.a_3<Transitions.States, Transitions.Events>) =
        stateBuilder.run {
            d(StateMachine.Matcher.any(Transitions.Events.CharEvent::class.java)) { events ->
                TransitionToChar(stateBuilder)
            }
            d(StateMachine.Matcher.any(Transitions.Events.DefaultAction::class.java)) { events ->
                TransitionToVoid(stateBuilder)
            }
            d(StateMachine.Matcher.any(Transitions.Events.IntEvent::class.java)) { events ->
                TransitionToInt(stateBuilder)
            }
            d(StateMachine.Matcher.any(Transitions.Events.DoEvent::class.java)) { events ->
                TransitionToDo(stateBuilder)
            }
            // A ByteEvent keeps the current state and only yields a NumericOutcome carrying the
            // event's value.
            d(StateMachine.Matcher.any(Transitions.Events.ByteEvent::class.java)) { action ->
                b(this, Transitions.Results.NumericOutcome(action.value))
            }
            // The builder block must return Unit to match the function type.
            Unit
        }
}
