/*
 * Runs as a coroutine whose final state is converted by StateResults into a Result and handed to
 * the stored caller continuation.
 */
package app.coroutines.bridge

import completion.StateResults
import kotlinx.coroutines.AbstractCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * Coroutine that hands its final state back to [continuation].
 */
open class ResumableCoroutine(context: CoroutineContext, @JvmField val continuation: Continuation<Any?>) :
    AbstractCoroutine<Any?>(context, true, true), CoroutineStackFrame {

    /**
     * Chains debug stack frames to the caller only when the continuation is itself a stack frame.
     */
    final override val callerFrame: CoroutineStackFrame?
        get() = continuation as? CoroutineStackFrame

    override fun getStackTraceElement(): StackTraceElement? = null

    final override fun p0(): Boolean = true

    override fun x(state: Any?) {
        // Resume the caller through its interceptor
        InterceptedResume.resume(continuation.intercepted(), StateResults.toResult(state, continuation))
    }

    /**
     * Unlike x, resumes the stored continuation without calling intercepted first.
     */
    override fun T0(o: Any?) {
        continuation.resumeWith(StateResults.toResult(o, continuation))
    }
}
