/*
 * Picks the highest-scoring camera frame for each capture index and pushes it to an upstream flow.
 * analyzeFrame decides, frame by frame, whether to queue a frame into a shared flow that it
 * creates on its first call. A coroutine collecting that flow groups frames by index. The first
 * frame of an index opens a FrameSample, and later frames replace it only on a higher score. The
 * previous group's best is emitted when the next index arrives. Progress goes to the Parser held
 * in width, and stats go to the FrameListener when a last-index group closes in async mode.
 */
package com.jallelor.sdk.floating

import android.graphics.Bitmap
import android.graphics.RectF
import com.jallelor.sdk.color.FrameAnalyzer
import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.pipeline.FrameListener
import com.jallelor.sdk.holder.HoldCheckpointData as SamplingStats
import com.jallelor.sdk.result.CallResult
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.BitmapUtils
import com.jallelor.sdk.utils.ScoreCalculator
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Collects frames per index and forwards the best-scoring frame of each index upstream.
 */
class FrameTracker constructor(
    private val upstream: MutableSharedFlow<FrameData>,
    private val sample: FrameListener
) : BaseCoroutineScope(), FrameAnalyzer {
    private val scoreCalc = ScoreCalculator()
    private val sequenceNum = AtomicInteger(-1)

    private var analyzedFrames = 0
    private var step = 1
    private var state = 0
    private val callsCount = AtomicInteger(0)

    /**
     * Best frame of the group being collected; null before the first group and after the collector
     * finishes.
     */
    private var frameSample: FrameSample? = null
    private val width = Parser()

    private var frameCount = DEFAULT_COUNT

    private var startNanos = 0L
    private var endNanos = 0L
    /**
     * Index of the group the collector is filling; starting at -1 makes the first collected frame
     * open a group.
     */
    private var mode = -1

    /**
     * Score of the frame that opened the last-index group, reported in the stats.
     */
    private var phase = 0.0
    private var frameChannel: MutableSharedFlow<FrameData>? = null
    private var session: Job? = null

    /**
     * Holds the best frame of the current index and caches its score.
     */
    inner class FrameSample constructor(val frame: FrameData) {
        private var internalScore: Double? = null

        /**
         * Scored lazily on first read and cached, so comparing against the same best frame crops
         * and scores it only once.
         */
        var score: Double
            get() = internalScore ?: computeScore(frame).also { internalScore = it }
            set(value) {
                internalScore = value
            }
    }

    override fun doStop() {
        super.doStop()
        stopCollectingFrameSamples()
    }

    private fun initializeSampling(iterations: Int, state: Int, async: Boolean) {
        // The replay buffer holds stride × count frames, e.g. 4 × 5 = 20, so frames emitted before
        // the collector subscribes are still delivered.
        val channel = MutableSharedFlow<FrameData>(replay = state * iterations)
        frameChannel = channel

        session = launch {
            channel.collect { frame ->
                callsCount.incrementAndGet()
                // A new index starts a new group, otherwise the frame competes with the current best
                if (frame.index != mode) {
                    mode = frame.index
                    handleSample(frame, async)
                } else {
                    compareWithBest(frame)
                }
            }
        }
    }

    /**
     * Handle the result of the face tracking operation.
     */
    override fun analyzeFrame(
        frame: CameraFrame,
        bitmap: Bitmap,
        feature: FaceFeature?,
        userTransform: RectF,
        oldCallResult: CallResult,
        orientation: Int,
        faceImageHeight: Int,
        faceImageStride: Int,
        isUserConfirmation: Boolean,
        timestamp: Int
    ): CallResult {
        // Created only once, so later changes to faceImageHeight or faceImageStride do not resize
        // the buffer.
        if (frameChannel == null) {
            initializeSampling(faceImageHeight, faceImageStride, isUserConfirmation)
        }
        analyzedFrames++
        step++
        frameCount = faceImageHeight

        val indexChanged = orientation != state
        val isLast = orientation == faceImageHeight
        // For the last index, finishing waits for the deadline. For other indices it waits for the
        // per-index quota: with stride 3, steps 1–3 are queued and the fourth frame onward is
        // skipped.
        val shouldFinish = if (isLast) endNanos < System.nanoTime() else step > faceImageStride

        if (indexChanged) {
            width.onFrame()
            state = orientation
            // The first frame of a new index is queued with step 1.
            step = 1
            if (isLast && isUserConfirmation) {
                // Deadline for collecting the last index, timestamp is in milliseconds
                endNanos = System.nanoTime() + timestamp * 1000000L
            }
            queueFrame(FrameData(frame, bitmap, feature, userTransform, oldCallResult, orientation, isLast, step))
        } else if (shouldFinish) {
            if (isLast) {
                startNanos = System.nanoTime()
                // The closing frame of the last index is always flagged isLast with count 1 before
                // END_FACE_PATH is returned.
                queueFrame(FrameData(frame, bitmap, feature, userTransform, oldCallResult, orientation, true, 1))
                return CallResult.END_FACE_PATH
            }
        } else {
            width.onFrame()
            queueFrame(FrameData(frame, bitmap, feature, userTransform, oldCallResult, orientation, isLast, step))
        }
        return oldCallResult
    }

    private fun queueFrame(frame: FrameData) {
        sequenceNum.set(frame.index)
        frameChannel?.tryEmit(frame)
        width.onQueued(callsCount.get())
    }

    private fun handleSample(frame: FrameData, async: Boolean) {
        val best = frameSample
        // A group is finished once its best frame came from the last index, so the next index
        // change ends collection.
        val finished = best != null && best.frame.isLast
        if (finished) {
            width.onFinished()
            if (async) {
                reportStats()
            }
        }
        if (frame.isLast) {
            phase = computeScore(frame)
        }
        // Emits the best frame of the group just closed, so each index sends at most one frame
        // upstream.
        frameSample?.let { upstream.tryEmit(it.frame) }
        if (finished) {
            frameSample = null
            // The collector cancels its own job. frameChannel stays set, so analyzeFrame never
            // starts a new session.
            session?.cancel()
            session = null
            return
        }
        width.onStarted()
        frameSample = FrameSample(frame)
    }

    private fun compareWithBest(frame: FrameData) {
        val best = frameSample ?: return
        val score = computeScore(frame)
        // Strictly greater, so a tie keeps the earlier frame.
        if (score > best.score) {
            val candidate = FrameSample(frame)
            candidate.score = score
            frameSample = candidate
        }
        width.addComparison(best.frame.count, frame.count)
    }

    private fun computeScore(frame: FrameData): Double {
        val feature = frame.feature
        var bitmap = frame.bitmap
        if (feature != null) {
            val bounds = feature.bounds
            // Crops to the face bounds, truncating float edges to ints. A null crop fails loudly
            // rather than scoring the full frame.
            bitmap = BitmapUtils.crop(
                bitmap,
                bounds.left.toInt(),
                bounds.top.toInt(),
                (bounds.right - bounds.left).toInt(),
                (bounds.bottom - bounds.top).toInt()
            ) ?: throw IllegalStateException("Bitmap can not be null")
        }
        return scoreCalc.compute(bitmap)
    }

    private fun reportStats() {
        val record = width.records.last()
        sample.addListener(
            SamplingStats(
                record.start,
                record.end,
                record.length,
                callsCount.get(),
                phase,
                frameSample?.score ?: 0.0
            )
        )
    }

    private fun stopCollectingFrameSamples() {
        session?.cancel()
        session = null
    }

    companion object {
        private const val DEFAULT_COUNT = 10
    }
}
