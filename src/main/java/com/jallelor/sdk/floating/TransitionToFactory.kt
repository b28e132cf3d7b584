/*
 * Handles a CommandArgs command in a TriggerEvent state by staying in that state and emitting a
 * CaptureFrame side effect built from the command's value.
 */
package com.jallelor.sdk.floating

import com.tinder.StateMachine

internal class TransitionToFactory(
    private val state: StateMachine.GraphBuilder<CaptureSession3.StateKey, CaptureSession3.Command, CaptureSession3.CaptureEvent>.StateDefinitionBuilder<CaptureSession3.StateKey.TriggerEvent>
): Function2<CaptureSession3.StateKey.TriggerEvent, CaptureSession3.Command.CommandArgs, StateMachine.Graph.State.TransitionTo<CaptureSession3.StateKey, CaptureSession3.CaptureEvent>
>
{
    override fun invoke(
        trigger: CaptureSession3.StateKey.TriggerEvent,
        commandArgs: CaptureSession3.Command.CommandArgs
    ): StateMachine.Graph.State.TransitionTo<CaptureSession3.StateKey, CaptureSession3.CaptureEvent> {
        // dontTransition keeps the current state but still attaches the side effect, so each such
        // command yields a CaptureFrame event without leaving TriggerEvent.
        return with(state) { trigger.dontTransition(CaptureSession3.CaptureEvent.CaptureFrame(commandArgs.value())) }
    }
}
