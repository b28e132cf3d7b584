// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jallelor.sdk.floating

import android.content.Context
import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.video.FrameCallbacks
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.jallelor.sdk.color.EncoderEvent
import com.jallelor.sdk.video.ByteChunk
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The video encoder's owner: its callback (ErrorFrameCallback) puts each encoded chunk on
 * [frameChannel] and an encoder failure on [eventChannel]. The encoder calls back while it encodes,
 * so both keep what they were given for the upload to read afterwards.
 */
internal class ByteProcessor(val context: Context) {
    val frameChannel = MutableSharedFlow<ByteChunk>(replay = Int.MAX_VALUE)
    val eventChannel = MutableSharedFlow<EncoderEvent>(replay = 1)

    /** The encoder the captured frames go to; CoroutineLambda ends its stream. */
    var frameCallbacks: FrameCallbacks? = null

    /** Encodes one captured frame (the last one also ends the stream). */
    suspend fun record(frame: CameraFrame, last: Boolean): Any? =
        suspendCoroutineUninterceptedOrReturn { capture(frame, last, it) }

    // record's body with its own frame (CaptureContinuation): a frame handed back has completed.
    fun capture(frame: CameraFrame?, last: Boolean, cont: Continuation<Any?>): Any? {
        if (cont is CaptureContinuation && cont.label and Int.MIN_VALUE != 0) return Unit
        return (suspend {
            frameCallbacks?.encode(frame!!)
            if (last) frameCallbacks?.finish()
        }).startCoroutineUninterceptedOrReturn(CaptureContinuation(this, cont))
    }
}
