/*
 * Extends the runtime's internal ContinuationImpl, which the suppressed visibility checks allow,
 * so that resuming calls the owner's resumeCollect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.floating

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Resumes the owner's suspended collect call.
internal class ResumeCollectContinuation(
    private val owner: FlowHelper,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The resumed result is dropped, so resumeCollect gets the same fixed arguments on every
        // resume.
        return owner.resumeCollect(0L, false, this)
    }
}
