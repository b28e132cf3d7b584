package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.Transitions.Results
import com.tinder.StateMachine
import kotlinx.coroutines.CoroutineScope

/**
 * What EnterStateAction launches for a transition: the ending step its side effect asks for. A
 * failure or error fails the session, a frame taken is handed on, a case state that stays goes
 * back to its idle prompt.
 */
internal class SideEffectLambda(
    private val sideEffect: Results?,
    private val host: Transitions,
    private val transition: StateMachine.Transition<*, *, *>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (sideEffect) {
            is Results.FailureState -> host.fail(sideEffect.reason)
            is Results.ExceptionState -> host.fail(sideEffect.error)
            is Results.TimestampedEvent -> {
                host.queueFrame(sideEffect.frame)
                FrameStep(host).run()
            }
            Results.Idle -> RetryStep(host).run()
            else -> {}
        }
    }
}
