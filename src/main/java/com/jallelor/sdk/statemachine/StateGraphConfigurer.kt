/*
 * Maps incoming actions to a target state and abort command for CaptureState, applied as a
 * function to that state's definition builder.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.CancelOrigin
import com.tinder.StateMachine

// Registers the event handlers of the capture state.
object StateGraphConfigurer : (StateMachine.GraphBuilder<ActionScope.State, ActionScope.Action, ActionScope.AbortCommand>.StateDefinitionBuilder<ActionScope.State.CaptureState>) -> Unit {

    override fun invoke(stateMachineConfig: StateMachine.GraphBuilder<ActionScope.State, ActionScope.Action, ActionScope.AbortCommand>.StateDefinitionBuilder<ActionScope.State.CaptureState>) {
        stateMachineConfig.apply {
            on<ActionScope.Action.Cancelled> {
                transitionTo(ActionScope.State.Cancelling, ActionScope.AbortCommand.Cancel)
            }
            on<ActionScope.Action.DoubleAction>(DoubleActionTransition(this))
            on<ActionScope.Action.Idle2> {
                // Idle2 finishes capture as a user cancellation (CancelOrigin.USER), while
                // Cancelled goes to Cancelling instead.
                transitionTo(ActionScope.State.Finishing, ActionScope.AbortCommand.AbortUiAndClaimAndReport(CancelOrigin.USER))
            }
            on<ActionScope.Action.Canceled>(CanceledTransition(this))
            on<ActionScope.Action.Failure>(FailureTransition(this))
            on<ActionScope.Action.Completed> {
                // Carries the completed action's frameData into the Active command.
                transitionTo(ActionScope.State.Finishing, ActionScope.AbortCommand.Active(it.frameData))
            }
        }
    }
}
