/*
 * Forwards encoder callbacks to the owning ByteProcessor: encoded frames go to its frame channel,
 * and errors become an ErrorResult event wrapping UnexpectedErrorException on its event channel.
 * Every callback, completion included, then makes the same ComponentRegistry.dispatch call with
 * the current time truncated to Int.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.color.EncoderEvent
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.utils.ComponentRegistry
import com.jallelor.sdk.video.ByteChunk
import com.jallelor.sdk.video.FrameCallbacks

/**
 * @suppress
 */
class ErrorFrameCallback internal constructor(private val owner: ByteProcessor) : FrameCallbacks.Callback {
    override fun onFrameEncoded(frame: ByteChunk) {
        // The tryEmit result is ignored, so an emission it refuses is not retried.
        owner.frameChannel.tryEmit(frame)
        ComponentRegistry.dispatch(arrayOf<Any?>(this), -1701860660, 1701860660, System.currentTimeMillis().toInt())
    }

    override fun onError(e: Exception) {
        owner.eventChannel.tryEmit(EncoderEvent.ErrorResult(UnexpectedErrorException(owner.context, e)))
        ComponentRegistry.dispatch(arrayOf<Any?>(this), -1701860660, 1701860660, System.currentTimeMillis().toInt())
    }

    override fun onComplete() {
        ComponentRegistry.dispatch(arrayOf<Any?>(this), -1701860660, 1701860660, System.currentTimeMillis().toInt())
    }
}
