/*
 * Sampler that schedules nothing itself; it only receives frames passed through
 * FrameRateObserver.doFrame.
 */
package com.ixrerex.core.performance

class WorkerFrameRateSampler(samplingTimeInNs: Long, frameRateCallback: FrameSampleBuffer) : FrameRateSampler(samplingTimeInNs, frameRateCallback) {

    override fun scheduleFrame() {
        // do nothing
    }

    override fun getName(): String {
        return WorkerFrameRateSampler::class.java.simpleName
    }
}
