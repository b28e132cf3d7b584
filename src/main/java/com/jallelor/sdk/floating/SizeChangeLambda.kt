/*
 * A three-argument suspending callback that receives Unit and a Size but uses neither. Each call
 * wraps the caller's continuation in a new instance and runs its body directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.floating

import android.util.Size
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class SizeChangeLambda(completion: Continuation<Any?>?) : SuspendLambda(3, completion),
    Function3<Unit, Size, Continuation<Unit>, Any?> {

    override fun invoke(
        unit: Unit,
        size: Size,
        continuation: Continuation<Unit>
    ): Any? {
        return launchSuspend(continuation)
    }

    @Suppress("UNCHECKED_CAST")
    private fun launchSuspend(continuation: Continuation<Unit>): Any? {
        // A separate instance per call keeps each invocation's completion tied to its own caller.
        val cont = SizeChangeLambda(continuation as Continuation<Any?>)
        return cont.invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failure in the incoming Result is rethrown; otherwise the callback ends with Unit.
        result.getOrThrow()
        return Unit
    }

}
