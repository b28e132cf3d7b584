/*
 * Forwards ProgressTracker events to CaptureController. Each tick increments the owner's atomic
 * counter, and each progress report launches a ProgressUpdateLambda on the owner's scope.
 */
package com.jallelor.sdk.floating

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.jallelor.sdk.tracking.CaptureFrame
import com.jallelor.sdk.tracking.ProgressTracker

class ProgressCallback internal constructor(private val owner: CaptureController) : ProgressTracker.Listener {

    override fun onTick() {
        owner.tickCounter.incrementAndGet()
    }

    override fun onProgress(step: Int, frame: CaptureFrame?, startTime: Int) {
        // The null completion makes this a template, and launch calls create to build the instance
        // that actually runs.
        @Suppress("UNCHECKED_CAST")
        owner.launch(block = ProgressUpdateLambda(owner, frame, step, startTime, null) as suspend CoroutineScope.() -> Unit)
    }
}
