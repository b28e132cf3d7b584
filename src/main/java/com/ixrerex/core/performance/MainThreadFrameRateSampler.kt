/*
 * Sampler that posts itself to the calling thread's Choreographer, so it receives a callback on
 * the next display frame.
 */
package com.ixrerex.core.performance

import android.view.Choreographer

class MainThreadFrameRateSampler(samplingTimeInNs: Long, frameRateCallback: FrameSampleBuffer) : FrameRateSampler(samplingTimeInNs, frameRateCallback) {

    override fun scheduleFrame() {
        Choreographer.getInstance().postFrameCallback(this)
    }

    override fun getName(): String {
        return MainThreadFrameRateSampler::class.java.simpleName
    }
}
