// SuspendLambda is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.floating

/**
 * @suppress
 */
internal class CoroutineLambda(
    private val owner: ByteProcessor,
    completion: kotlin.coroutines.Continuation<Any?>?
) :
    kotlin.coroutines.jvm.internal.SuspendLambda(2, completion),
    kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?> {
    /**
     * The body has no suspension points: a failed resume is rethrown, and otherwise it runs once
     * and finishes with Unit.
     */
    public override fun invokeSuspend(o: Result<Any?>): Any? {
        o.getOrThrow()
        // This is skipped when the owner has no frame callbacks; otherwise that object goes to
        // FrameCallbacks.dispatch with two fixed integers and its identity hash.
        this.owner.frameCallbacks?.let {
            com.jallelor.sdk.video.FrameCallbacks.dispatch(arrayOf<Any?>(it), 626556141, -626556131, System.identityHashCode(
                it
            ))
        }
        return Unit
    }

    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> =
        CoroutineLambda(this.owner, completion as kotlin.coroutines.Continuation<Any?>)

    /**
     * Starting the lambda builds a new instance for the same owner, ignoring the scope, and runs
     * its body at once with a success result.
     */
    override fun invoke(p1: kotlinx.coroutines.CoroutineScope, p2: kotlin.coroutines.Continuation<Unit>): Any? =
        (create(p1, p2) as CoroutineLambda).invokeSuspend(Result.success(Unit))
}
