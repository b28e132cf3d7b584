package com.jallelor.sdk.floating

import com.tinder.StateMachine
import kotlin.jvm.functions.Function2

internal class TransitionToFactory(
    private val machine: StateMachine.a_2.a_3
): Function2<CaptureSession3.StateKey.TriggerEvent, CaptureSession3.Command.CommandArgs, StateMachine.Graph.State.TransitionTo<CaptureSession3.StateKey, CaptureSession3.CaptureEvent>
>
{
    override fun invoke(
        trigger: CaptureSession3.StateKey.TriggerEvent,
        commandArgs: CaptureSession3.Command.CommandArgs
    ): StateMachine.Graph.State.TransitionTo<CaptureSession3.StateKey, CaptureSession3.CaptureEvent> {
        // Every call builds its transition through machine.b, with a CaptureFrame wrapping
        // commandArgs.value(). No other part of commandArgs is read.
        return machine.b(trigger, CaptureSession3.CaptureEvent.CaptureFrame(commandArgs.value()))
    }
}
