/*
 * Crops a camera bitmap to the owner's current orientation and emits the result to croppedFrames.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.utils.BitmapCropper

internal class FrameEmitter(
    private val owner: FrameProcessor,
    private val frameSource: CameraFrame,
) {
    suspend fun emitFrame() {
        with(owner) {
            // Without a known orientation the frame is dropped, not retried or queued.
            val orientation = currentOrientation ?: return
            with(frameSource) {
                croppedFrames.emit(
                    BitmapCropper.crop(bitmap, orientation)
                )
            }
        }
    }
}
