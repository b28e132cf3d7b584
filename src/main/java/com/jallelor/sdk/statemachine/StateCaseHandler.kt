package com.jallelor.sdk.statemachine

import com.tinder.StateMachine

// State definition without any transitions.
private object StateCaseHandler : (StateMachine.a_2.a_3<Transitions.States, Transitions.Events>) -> Unit {
    /**
     * No matchers are registered, so every event sent while in this state has no transition.
     */
    override fun invoke(stateBuilder: StateMachine.a_2.a_3<Transitions.States, Transitions.Events>) =
        stateBuilder.run {
        }
}
