package ixrerex.liveness

import com.ixrerex.commons.camera.Frame

/**
 * The SDK's native liveness check as LivenessExtractionClient drives it: started with the
 * client's callback and the check's configuration, fed frames while ready, stopped at the end.
 */
internal interface LivenessClient {
    fun isReady(): Boolean

    fun start(callback: LivenessProcessorCallback, processorConfig: LivenessProcessorConfig)

    fun processFrame(frame: Frame)

    fun stop(isError: Boolean)
}
