/*
 * Emits UiMessage.Idle into the owner session's message flow as a hand-built suspend state machine
 * over a CoroutineScope. invoke makes a fresh instance through create and runs it from label 0. If
 * emit suspends, the runtime resumes invokeSuspend at label 1, which only checks the result and
 * returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.jallelor.sdk.statemachine

import kotlinx.coroutines.CoroutineScope
import com.jallelor.sdk.color.UiMessage
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/** Suspend lambda that emits UiMessage.Idle into the session's message flow. */
internal class FlowEmitLambda(
    private val owner: Transitions,
    completion: Continuation<*>?,
) : SuspendLambda(2, completion as Continuation<Any?>?),
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * 0 before emitting, 1 once emit has been called; any other value throws.
     */
    private var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                val ch = Transitions::session.invoke(owner).messageFlow()
                // Set before emitting so a later resume takes branch 1 instead of emitting twice.
                label = 1
                // emit is invoked with this lambda as its explicit continuation
                if ((ch::emit as Function2<Any?, Continuation<Unit>, Any?>).invoke(UiMessage.Idle, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // Resumed after emit suspended; getOrThrow rethrows an emit failure.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return kotlin.Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return FlowEmitLambda(owner, completion)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        // create ignores the scope p1, and each call gets a new instance whose label starts at 0.
        return (create(p1, p2) as FlowEmitLambda).invokeSuspend(Result.success(kotlin.Unit))
    }
}
