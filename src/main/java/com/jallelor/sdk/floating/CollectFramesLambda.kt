/*
 * Handles one possibly null camera frame when invoked with a coroutine scope: a null frame becomes
 * a CameraError on closeChannel, and otherwise the session's frameCache is advanced and summarised
 * for the listener before the frame is emitted on errorChannel.
 */
package com.jallelor.sdk.floating

import kotlinx.coroutines.CoroutineScope as Scope
import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.color.CameraResult
import com.jallelor.sdk.core.exception.CameraException

internal class CollectFramesLambda(
    private val frame: CameraFrame?,
    private val process: CameraPreviewSession
) : suspend (Scope) -> Unit {

    override suspend operator fun invoke(it: Scope) {
        // The early return means a null frame never touches frameCache or the listener.
        frame ?: run {
            val error =
                CameraResult.CameraError(
                    CameraException(
                        process.context,
                        "Frame not available, perhaps corrupt"
                    )
                )
            process.closeChannel.emit(error)
            return
        }

        process.frameCache.markResume()
        process.frameCache.tick()
        // The summary is taken only after markResume and tick have run for this frame.
        val sample = process.frameCache.summary()
        process.listener.encodeFrame(sample)
        process.errorChannel.emit(frame)
    }
}
