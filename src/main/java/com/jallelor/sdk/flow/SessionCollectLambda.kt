/*
 * Turns one session state into a single call on a countdown host, as a suspend block that
 * withContext can run. Its body never suspends: it does one dispatch and returns Unit, and create
 * and invoke build fresh copies holding the same state and host.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.flow

import kotlinx.coroutines.CoroutineScope
import com.jallelor.sdk.color.Animations
import com.jallelor.sdk.color.SessionHolder
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Applies a single emitted session state to the countdown host.
 */
internal class SessionCollectLambda(
    private val ctx: SessionHolder.State,
    private val owner: CountdownHost,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), kotlin.jvm.functions.Function2<CoroutineScope, kotlin.coroutines.Continuation<kotlin.Unit>, Any?> {
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val holderState = ctx

        // Exactly one branch runs per state, and a state not listed here leaves the host
        // untouched.
        if (holderState is SessionHolder.State.Idle) {
            owner.setFrame(CountdownHost.Frame.GPA_SUPPLEMENTARY_FRAME)
        } else if (holderState is SessionHolder.State.PivFallback) {
            owner.stop()
        } else if (holderState is SessionHolder.State.Value) {
            val value = holderState.value
            // A null value is skipped. For example, a value of 3 gives GpaSetBrightness(3.0f).
            if (value != null) {
                owner.updateAnimation(Animations.GpaEffect.GpaSetBrightness(value.toFloat()))
            }
        } else if (holderState is SessionHolder.State.NoResolution) {
            owner.updateAnimation(Animations.GpaEffect.Failed)
        }

        return kotlin.Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): kotlin.coroutines.Continuation<kotlin.Unit> {
        // The value argument is ignored, and the copy only swaps in the new completion.
        return SessionCollectLambda(ctx, owner, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: kotlin.coroutines.Continuation<kotlin.Unit>): Any? {
        // This runs the copy's body at once, on the calling thread.
        return (create(p1, p2) as SessionCollectLambda).invokeSuspend(Result.success(kotlin.Unit))
    }
}
