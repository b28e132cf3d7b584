/*
 * Pairs a frame sampler with a sample buffer built around the callback. The sampler is driven by
 * Choreographer on the main thread, or by doFrame calls in worker mode. Call start, feed frames if
 * needed, read and drain results with getFramePerformance, then stop.
 */
package com.ixrerex.core.performance

import android.os.SystemClock

class FrameRateObserver(samplingTimeInNs: Long, frameRateCallback: FrameRateCallback, thread: THREAD = THREAD.WORKER) {

    val samples: FrameSampleBuffer = FrameSampleBuffer(frameRateCallback)
    val sampler: FrameRateSampler = when (thread) {
        THREAD.MAIN -> MainThreadFrameRateSampler(samplingTimeInNs, samples)
        THREAD.WORKER -> WorkerFrameRateSampler(samplingTimeInNs, samples)
    }

    /**
     * Only the worker sampler needs manual frames, timestamped with elapsed realtime.
     */
    fun doFrame() {
        if (sampler is WorkerFrameRateSampler) {
            sampler.doFrame(SystemClock.elapsedRealtimeNanos())
        }
    }

    fun getFramePerformance(): FramePerformance {
        // Holding the buffer's lock keeps the average, ends and clear on one snapshot.
        synchronized(samples.lock) {
            val framerate = samples.values.average()
            val framerateMin = samples.values.firstOrNull()
            val framerateMax = samples.values.lastOrNull()

            // An empty buffer yields a default result and is left alone; otherwise it is drained
            // so the next read covers only new samples.
            if (framerateMin == null || framerateMax == null) {
                return FramePerformance()
            } else {
                samples.values.clear()
                return FramePerformance(framerate.toInt(), framerateMin, framerateMax)
            }
        }
    }

    /**
     * Resetting the last frame time and history keeps a restart from measuring the gap since stop.
     */
    fun start() {
        sampler.lastFrameTimeNs = 0L
        sampler.frameTimes.clear()
        sampler.running = true
        sampler.scheduleFrame()
    }

    fun stop() {
        sampler.running = false
    }

    enum class THREAD {
        MAIN,
        WORKER
    }
}
