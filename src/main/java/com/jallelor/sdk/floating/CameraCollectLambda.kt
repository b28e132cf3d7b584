/*
 * A three-argument suspending callback that takes a camera controller and a codec selector but
 * reads neither. Each call wraps the caller's continuation in a new instance and runs its body
 * once. It completes with Unit without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.floating

import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.video.CodecSelector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class CameraCollectLambda(completion: Continuation<Any?>?) : SuspendLambda(3, completion),
    Function3<CameraController, CodecSelector, Continuation<Unit>, Any?> {

    override fun invoke(
        cameraController: CameraController,
        codecSelector: CodecSelector,
        continuation: Continuation<Unit>
    ): Any? {
        return startSuspend(continuation)
    }

    // Runs a fresh instance bound to the caller's continuation.
    @Suppress("UNCHECKED_CAST")
    private fun startSuspend(continuation: Continuation<Unit>): Any? {
        val cont = CameraCollectLambda(continuation as Continuation<Any?>)
        return cont.invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed Result rethrows its exception here; a successful value is discarded.
        result.getOrThrow()
        return Unit
    }

}
