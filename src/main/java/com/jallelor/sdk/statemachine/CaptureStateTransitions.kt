package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.ActionScope.AbortCommand
import com.jallelor.sdk.statemachine.ActionScope.Action
import com.jallelor.sdk.statemachine.ActionScope.State
import com.tinder.StateMachine

private typealias CaptureBuilder = StateMachine.GraphBuilder<State, Action, AbortCommand>.StateDefinitionBuilder<State.CaptureState>
private typealias CaptureTransition = StateMachine.Graph.State.TransitionTo<State, AbortCommand>

/** A score while capturing stays in CaptureState and hands the value on as a NumericOutcome. */
internal class DoubleActionTransition(private val builder: CaptureBuilder) : (State.CaptureState, Action.DoubleAction) -> CaptureTransition {
    override fun invoke(state: State.CaptureState, action: Action.DoubleAction): CaptureTransition =
        with(builder) { state.dontTransition(AbortCommand.NumericOutcome(action.score)) }
}

/** A cancel while capturing finishes the capture, aborting the UI and claim and reporting the origin. */
internal class CanceledTransition(private val builder: CaptureBuilder) : (State.CaptureState, Action.Canceled) -> CaptureTransition {
    override fun invoke(state: State.CaptureState, action: Action.Canceled): CaptureTransition =
        with(builder) { state.transitionTo(State.Finished, AbortCommand.AbortUiAndClaimAndReport(action.origin)) }
}

/** A failure while capturing finishes the capture with the failure's error. */
internal class FailureTransition(private val builder: CaptureBuilder) : (State.CaptureState, Action.Failure) -> CaptureTransition {
    override fun invoke(state: State.CaptureState, action: Action.Failure): CaptureTransition =
        with(builder) { state.transitionTo(State.Finished, AbortCommand.FailureState(action.error)) }
}
