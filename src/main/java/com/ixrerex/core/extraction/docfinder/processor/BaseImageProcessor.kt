/*
 * Judges each frame's document corners and says when to take the picture. align rejects a missing,
 * oversized, undersized or skewed document, then times how long the corners stay within the move
 * tolerance, keeping lastCorners and stillSince between calls; after TakePicture the next process
 * call reports Finished.
 */
package com.ixrerex.core.extraction.docfinder.processor

import android.graphics.PointF
import android.graphics.Rect
import android.os.SystemClock
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.extraction.docfinder.data.DocFinderImage
import com.ixrerex.core.extraction.docfinder.extraction.CornerPoints
import kotlin.math.max
import kotlin.math.min

/**
 * Takes the picture once the document fills the frame squarely and has been held still for
 * [processTime] seconds (a move of more than [moveTolerance] of the frame's width starts over).
 */
open class BaseImageProcessor(
    override val image: DocFinderImage,
    private val moveTolerance: Float,
    private val processTime: Float
) : ImageProcessorInterface {

    override var state: ProcessorState = ProcessorState.Idle
        protected set

    private var lastCorners: CornerPoints? = null
    /**
     * Uptime in ms when the corners last settled; 0 means not timing.
     */
    private var stillSince = 0L

    override fun checkRequirements(settings: CameraSettings) = true

    override fun process(cornerPoints: CornerPoints, cropRect: Rect, metadata: Frame.Metadata): ProcessorState {
        state = if (state is ProcessorState.TakePicture) ProcessorState.Finished() else align(cornerPoints, cropRect)
        return state
    }

    protected fun align(corners: CornerPoints, cropRect: Rect): ProcessorState {
        val previous = lastCorners
        lastCorners = corners
        val now = SystemClock.uptimeMillis()
        val frameWidth = cropRect.width().toFloat()
        val state = when {
            corners.isEmpty || frameWidth <= 0 -> AlignmentProcessorState.CenterId
            // With a 1000 px wide crop, a corner span over 950 px is too close, and one under 500
            // px is too far.
            corners.width > frameWidth * 0.95f || corners.height > cropRect.height() * 0.95f -> AlignmentProcessorState.TooClose
            corners.width < frameWidth * 0.5f -> AlignmentProcessorState.MoveCloser
            // A top side of 400 px against a bottom of 320 px gives 0.8, below 0.85, so
            // HoldStraight.
            ratio(corners.topLeft, corners.topRight, corners.bottomLeft, corners.bottomRight) < 0.85f ||
                    ratio(corners.topLeft, corners.bottomLeft, corners.topRight, corners.bottomRight) < 0.85f -> AlignmentProcessorState.HoldStraight
            else -> null
        }
        if (state != null) {
            // Any misplacement restarts the hold.
            stillSince = 0L
            return state
        }
        // With moveTolerance 0.02 and width 1000, a corner shifting over 20 px counts as moving.
        val moved = previous == null || previous.isEmpty ||
                corners.asList().zip(previous.asList()).any { (a, b) -> PointF.length(a.x - b.x, a.y - b.y) > frameWidth * moveTolerance }
        if (moved || stillSince == 0L) stillSince = now
        // A processTime of 1.5 after 600 ms still leaves 0.9 seconds.
        val remaining = processTime - (now - stillSince) / 1000f
        return if (remaining > 0) AlignmentProcessorState.HoldStill(remaining) else ProcessorState.TakePicture()
    }

    /** The shorter of two opposite sides over the longer. */
    private fun ratio(a1: PointF, a2: PointF, b1: PointF, b2: PointF): Float {
        val a = PointF.length(a2.x - a1.x, a2.y - a1.y)
        val b = PointF.length(b2.x - b1.x, b2.y - b1.y)
        // Zero-length sides give 0, which fails the straightness check.
        return if (max(a, b) == 0f) 0f else min(a, b) / max(a, b)
    }
}
