/*
 * Defines how the TriggerEvent state reacts to three commands: CommandArgs and NewCommandArgs
 * transitions come from factory objects, while ForEvent keeps the state and emits CaptureStart.
 */
package com.jallelor.sdk.floating

import com.tinder.StateMachine

internal class MatcherSetupLambda(
	private val outer: CaptureSession3,
) : (StateMachine.GraphBuilder<CaptureSession3.StateKey, CaptureSession3.Command, CaptureSession3.CaptureEvent>.StateDefinitionBuilder<CaptureSession3.StateKey.TriggerEvent>) -> Unit {

	override fun invoke(state: @ParameterName(name = "state") StateMachine.GraphBuilder<CaptureSession3.StateKey, CaptureSession3.Command, CaptureSession3.CaptureEvent>.StateDefinitionBuilder<CaptureSession3.StateKey.TriggerEvent>) {
		configure(state)
	}

	fun configure(state: @ParameterName(name = "state") StateMachine.GraphBuilder<CaptureSession3.StateKey, CaptureSession3.Command, CaptureSession3.CaptureEvent>.StateDefinitionBuilder<CaptureSession3.StateKey.TriggerEvent>) {
		// TransitionToFactory builds this handler from the state builder alone; unlike
		// NewTransitionFactory, it gets no outer session.
		state.on<CaptureSession3.Command.CommandArgs>(
			TransitionToFactory(
				state = state
			)
		)
		state.on<CaptureSession3.Command.ForEvent> { forEvent ->
			// Stays in the current state and emits a CaptureStart side effect
			with(state) {
				// dontTransition is a builder member, so with(state) supplies it as receiver; the
				// event's payload is passed on unchanged.
				dontTransition(
					CaptureSession3.CaptureEvent.CaptureStart(forEvent.payload)
				)
			}
		}
		state.on<CaptureSession3.Command.NewCommandArgs>(
			NewTransitionFactory(
				outer = outer,
				state = state,
			)
		)
	}
}
