/*
 * Decides how a TriggerEvent state answers a NewCommandArgs command for the outer CaptureSession3.
 * Two checks run in order: first on the session's button listener, then on its analysis result. If
 * either returns true, the machine moves to Cancelled with a CaptureWait side effect. If neither
 * does, it stays in place with no side effect.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.result.AnalysisResult
import com.jallelor.sdk.device.ButtonListener
import com.tinder.StateMachine

internal class NewTransitionFactory(
    private val outer: CaptureSession3,
    private val state: StateMachine.GraphBuilder<CaptureSession3.StateKey, CaptureSession3.Command, CaptureSession3.CaptureEvent>.StateDefinitionBuilder<CaptureSession3.StateKey.TriggerEvent>
): Function2<CaptureSession3.StateKey.TriggerEvent, CaptureSession3.Command.NewCommandArgs, StateMachine.Graph.State.TransitionTo<CaptureSession3.StateKey, CaptureSession3.CaptureEvent>
>
{
    override fun invoke(
        trigger: CaptureSession3.StateKey.TriggerEvent,
        newCommandArgs: CaptureSession3.Command.NewCommandArgs
    ): StateMachine.Graph.State.TransitionTo<CaptureSession3.StateKey, CaptureSession3.CaptureEvent> {
        return when {
            // This check runs first, and when it returns true the analysis result is never read.
            CaptureSession3.buttonListenerOf(outer).let {
                ButtonListener.dispatch(arrayOf<Any?>(it), 2043254876, -2043254850, System.identityHashCode(it)) as Boolean
            } ->
                with(state) { trigger.transitionTo(CaptureSession3.StateKey.Cancelled, CaptureSession3.CaptureEvent.CaptureWait) }

            // A null analysis result skips the call, because the safe call gives null and null ==
            // true is false, so control falls through to the else branch.
            CaptureSession3.analysisResultOf(outer)?.let {
                AnalysisResult.dispatch(arrayOf<Any?>(it), -977588831, 977588831, System.identityHashCode(it)) as Boolean
            } == true ->
                with(state) { trigger.transitionTo(CaptureSession3.StateKey.Cancelled, CaptureSession3.CaptureEvent.CaptureWait) }

            else ->
                with(state) { trigger.dontTransition() }
        }
    }
}
