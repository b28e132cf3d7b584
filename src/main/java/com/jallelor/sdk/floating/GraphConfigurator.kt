/*
 * Sets up a state so that CaptureOutcome and ForEvent inputs keep it where it is while emitting a
 * side effect built by the two transition lambdas.
 */
package com.jallelor.sdk.floating

import com.tinder.StateMachine

/**
 * As a function of the state definition builder, this object can be passed as a state's
 * configuration block.
 */
internal object GraphConfigurator : (StateMachine.GraphBuilder<StateKey, InputEvent, CaptureEvent>.StateDefinitionBuilder<StateKeyImpl>) -> Unit {

    private fun registerMatchers(
        builder: StateMachine.GraphBuilder<StateKey, InputEvent, CaptureEvent>.StateDefinitionBuilder<StateKeyImpl>
    ) {
        val transitionDo = TransitionToDoLambda(builder)
        // Matcher.any matches every instance of the class, subclasses included.
        builder.on(StateMachine.Matcher.any(CaptureOutcome::class.java), transitionDo)

        val transitionFor = TransitionToForLambda(builder)
        builder.on(StateMachine.Matcher.any(ForEvent::class.java), transitionFor)
    }

    override operator fun invoke(builder: StateMachine.GraphBuilder<StateKey, InputEvent, CaptureEvent>.StateDefinitionBuilder<StateKeyImpl>) {
        with(builder) {
            registerMatchers(builder)
        }
    }

}
