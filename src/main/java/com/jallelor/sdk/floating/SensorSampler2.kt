/*
 * Groups a stream of sensor events into time windows and keeps one FacePoint per closed window in
 * a bounded buffer. onFrame sets the window length, rate and buffer cap, then restarts a coroutine
 * that feeds every frameFlow event into processFrame. processFrame and collectSamples share the
 * buffer and window state under one mutex. No events are grouped until onFrame sets a nonzero
 * interval.
 */
package com.jallelor.sdk.floating

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import com.jallelor.sdk.color.CaptureView
import com.jallelor.sdk.color.SamplingListener
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class SensorSampler2(
    private val controller: CaptureView,
    private val frameFlow: StateFlow<SensorEvent2>,
    private val ticker: MutableStateFlow<Long>,
    dispatcher: CoroutineDispatcher = Dispatchers.Default) :
        BaseCoroutineScope(dispatcher),
        SamplingListener {

    /**
     * Window length; while it is zero, processFrame ignores every event.
     */
    private var sampleInterval: Long = 0L

    private val mutex = Mutex()
    private val samples = mutableListOf<FacePoint>()
    /**
     * Buffer cap, set to ten times rate; while null, processFrame treats the cap as zero.
     */
    private var maxSamples: Int? = null
    private var rate: Int = 5

    private var windowStartTime: Long = 0L
    private var lastSampleTime: Long = 0L
    private var sampleIndex: Int = 0
    private var pendingFrames = mutableMapOf<Int, SensorEvent2>()
    private var frameCounts = mutableMapOf<Int, Int>()
    private var samplingJob: Job? = null

    override fun doStop() {
        controller.stop()
        super.doStop()
    }

    // Returns up to `rate` samples before the newest one older than ts (inclusive)
    // and drops everything up to that sample from the buffer.
    override suspend fun collectSamples(ts: Long): List<FacePoint> {
        mutex.withLock {
            // Example: rate 1 and sample timestamps 10, 20, 30, 40 with ts 35 give idx 2, so
            // samples 1 and 2 are returned and the first three are removed.
            return samples.indexOfLast { it.timestamp < ts }.let { idx ->
                if (idx == -1) {
                    emptyList()
                } else {
                    // toList copies the view first, because the removals below would invalidate
                    // it.
                    samples.subList(0.coerceAtLeast(idx - rate), idx + 1).toList().also {
                        repeat(idx + 1) { samples.removeAt(0) }
                    }
                }
            }
        }
    }

    override fun onFrame(ts: Long, r: Int) {
        startSampling(ts, r)
    }


    private fun startSampling(ts: Long, r: Int) {

        sampleInterval = ts

        // Publishes 500 times the interval to the ticker.
        ticker.value = ts * 500

        rate = r;
        maxSamples = r * 10

        // Cancelling the old collector first leaves only one coroutine feeding processFrame.
        samplingJob?.cancel()
        samplingJob = launch {
            frameFlow.collect { processFrame(it) }
        }

    }


    private suspend fun processFrame(data: SensorEvent2) {
        if (sampleInterval == 0L) return
        mutex.withLock {
            val timeSinceWindowStart = data.timestamp - windowStartTime
            // Example: interval 100 and window start 1000; an event at 1101 closes the window, one
            // at 1100 does not, and the closing event opens the next window.
            if (windowStartTime != 0L && timeSinceWindowStart > sampleInterval) {
                val sampleIdx = ++sampleIndex
                val averagedPoint = FacePoint(
                    sampleIdx,
                    windowStartTime,
                    lastSampleTime,
                    pendingFrames.toMap(),
                    frameCounts.toMap()
                )
                // Fresh maps, so the FacePoint's copies are not touched by later events.
                frameCounts = mutableMapOf()
                samples.add(averagedPoint)
                // Drops the oldest sample once the buffer exceeds the cap.
                if (samples.size > (maxSamples ?: 0)) {
                    samples.removeAt(0)
                }
                pendingFrames = mutableMapOf()
                windowStartTime = 0L
            }
            if (windowStartTime == 0L) {
                windowStartTime = data.timestamp
            }
            lastSampleTime = data.timestamp

            // Keeps only the latest event per type, while the count tallies every event of that
            // type.
            pendingFrames[data.type] = data
            frameCounts[data.type] = (frameCounts[data.type] ?: 0) + 1
        }
    }


    // The sampling loop's pieces (SamplingLoopContinuation, CollectorAdapter) reach the sampler's
    // state through these.
    companion object {
        /**
         * Callers that change the returned list or map should hold this mutex, as processFrame and
         * collectSamples do.
         */
        fun getMutex(owner: SensorSampler2): Mutex = owner.mutex
        fun getPendingFrames(owner: SensorSampler2): MutableMap<Int, SensorEvent2> = owner.pendingFrames
        fun getSamples(owner: SensorSampler2): MutableList<FacePoint> = owner.samples
        fun getFlow(owner: SensorSampler2): StateFlow<SensorEvent2> = owner.frameFlow

        /**
         * A null event is skipped; either way the result is Unit.
         */
        suspend fun processFrameAsync(owner: SensorSampler2, event: SensorEvent2?): Any {
            if (event != null) owner.processFrame(event)
            return Unit
        }

        suspend fun awaitDelay(owner: SensorSampler2, millis: Long): Any {
            delay(millis)
            return Unit
        }
    }
}
