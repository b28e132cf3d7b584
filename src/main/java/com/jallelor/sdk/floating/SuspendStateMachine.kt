/*
 * Feeds a flow of byte chunks into a CaptureSession. A partial chunk is kept in the session's
 * leftOverChunk and joined to the front of the next complete chunk before processBytes runs.
 * Complete chunks also raise pendingCount while the queue head is unprocessed. dispatch runs emit
 * from an array holding the owner, the chunk and the caller's continuation.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.video.ByteChunk
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

/** for class CaptureSession */
class SuspendStateMachine(private var session: CaptureSession) :
    FlowCollector<ByteChunk> {

    override suspend fun emit(value: ByteChunk) {
        when {
            // A second partial before any complete chunk replaces the first, so only the latest
            // partial is merged.
            value.isPartial -> session.leftOverChunk = value
            else -> {
                val leftOverChunk = session.leftOverChunk
                var copyLastFrame = false

                // An unprocessed chunk at the head of the queue counts towards the limit
                session.chunkQueue.peek()?.let {
                    if (!it.isProcessed) {
                        // copyLastFrame is true only on the emit where the count hits the limit
                        // exactly: with limit 3, the third such emit sets it and a fourth does
                        // not.
                        session.pendingCount++
                        if (session.pendingCount == session.pendingLimit) copyLastFrame = true
                    }
                }

                if (leftOverChunk != null) {
                    val mergedChunk =
                        CaptureSession.merge(leftOverChunk.bytes, value.bytes)
                    session.processBytes(mergedChunk, copyLastFrame)
                    // Cleared after processing so a leftover is merged into one chunk only.
                    session.leftOverChunk = null
                } else session.processBytes(value.bytes, copyLastFrame)
            }
        }
    }

    companion object {
        /** emit with its own frame (StateMachineContinuation), called by number: a frame handed back has completed. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
            @Suppress("UNCHECKED_CAST")
            val cont = args[2] as Continuation<Any?>
            // The check tests the label's sign bit; when it is set, emit is not run again.
            if (cont is StateMachineContinuation && cont.label and Int.MIN_VALUE != 0) return Unit
            val owner = args[0] as SuspendStateMachine
            return (suspend { owner.emit(args[1] as ByteChunk) }).startCoroutineUninterceptedOrReturn(StateMachineContinuation(owner, cont))
        }
    }
}
