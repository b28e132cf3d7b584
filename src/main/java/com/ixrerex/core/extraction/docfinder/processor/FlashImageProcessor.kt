/*
 * Drives a flash picture as a state machine advanced once per frame: from Idle it asks for the
 * torch on, waits in Flash(true) for a suitable frame, asks for the picture, then asks for the
 * torch off with Flash(false) and finishes on the frame after that.
 */
package com.ixrerex.core.extraction.docfinder.processor

import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.extraction.docfinder.data.DocFinderImage
import com.ixrerex.core.extraction.docfinder.extraction.CornerPoints

/** Switches the torch on, takes the picture from the first frame lit by it, and switches the torch off. */
class FlashImageProcessor(override val image: DocFinderImage.FlashImage) : ImageProcessorInterface {

    override var state: ProcessorState = ProcessorState.Idle
        private set

    override fun checkRequirements(settings: CameraSettings) = settings.hasFlash

    override fun process(cornerPoints: CornerPoints, cropRect: Rect, metadata: Frame.Metadata): ProcessorState {
        state = when (val current = state) {
            is ProcessorState.TakePicture -> FlashProcessorState.Flash(false)
            is FlashProcessorState.Flash -> when {
                !current.requestedState -> ProcessorState.Finished()
                // The frame must be lit according to its metadata and must show the document;
                // otherwise Flash(true) is returned again, so the torch request repeats on the
                // next frame.
                metadata.isFlashOn && !cornerPoints.isEmpty -> ProcessorState.TakePicture()
                else -> current
            }
            else -> FlashProcessorState.Flash(true)
        }
        return state
    }
}
