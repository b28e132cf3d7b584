package com.jallelor.sdk.floating

import Db.g_2
import com.jallelor.sdk.utils.ComponentRegistry
import com.tinder.StateMachine
import java.util.Objects
import kotlin.jvm.functions.Function1

internal class StateTransitionAction(
    private val machine: StateMachine.a_2,
    private val owner: CaptureSession3
    ) : Function1<StateMachine.b_2<CaptureSession3.StateKey, CaptureSession3.Command, CaptureSession3.CaptureEvent>, Unit>
{
    /**
     * Only the b_3 outcome of a transition starts work. Any other outcome returns before anything
     * is dispatched or launched.
     */
    override fun invoke(gotoState: StateMachine.b_2<CaptureSession3.StateKey, CaptureSession3.Command, CaptureSession3.CaptureEvent>) {
        val valid = gotoState as? StateMachine.b_2.b_3<CaptureSession3.StateKey, CaptureSession3.Command, CaptureSession3.CaptureEvent> ?: return

        val event = valid.c()
        // Evaluated only for their side effects; the results are discarded
        val description = ComponentRegistry.dispatch(arrayOf<Any?>(machine), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String?
        Objects.toString(valid.d())
        Objects.toString(event)

        // Hands this event and the owner to CaptureStepLambda, which runs in the owner's scope.
        g_2.d(owner, CaptureSession3.scopeOf(owner), null, CaptureStepLambda(event, owner, null), 2, null)
    }
}
