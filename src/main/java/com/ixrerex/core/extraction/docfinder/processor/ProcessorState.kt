package com.ixrerex.core.extraction.docfinder.processor

import com.ixrerex.commons.camera.ImageMetadata

/** What an image processor asks for after a frame. */
open class ProcessorState {
    /** Nothing to do yet. */
    object Idle : ProcessorState()

    /** The frame is the picture: it is saved, under [batchId] when several pictures go together. */
    class TakePicture(val batchId: String? = null, val imageMetadata: ImageMetadata? = null) : ProcessorState()

    /** The processor has taken all its pictures. */
    class Finished(val batchId: String? = null) : ProcessorState()

    override fun toString(): String = javaClass.simpleName
}
