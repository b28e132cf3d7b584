/*
 * Extends the runtime's internal ContinuationImpl, which the suppressed visibility checks allow,
 * so that resuming re-enters FlowHelper.collectSuspend for the owner.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.floating

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Resumes the owner's suspended collectSuspend call.
internal class AwaitContinuation(
    private val owner: FlowHelper,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Drops the resumed result and passes itself back as the continuation.
        return FlowHelper.collectSuspend(owner, null, null, this)
    }
}
