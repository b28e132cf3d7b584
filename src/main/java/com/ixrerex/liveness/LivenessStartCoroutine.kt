package com.ixrerex.liveness

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.Continuation

/**
 * The job CameraData.start launches: while the recording runs, asks the client for the camera
 * status again every [INTERVAL_MS], so the statistics keep coming until stop cancels it.
 */
class LivenessStartCoroutine(private val cameraData: CameraData, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            delay(INTERVAL_MS)
            cameraData.sendRequestStatus()
        }
    }

    private companion object {
        const val INTERVAL_MS = 1000L
    }
}
