/*
 * Starts a liveness session by starting the light sensor and loading the native libraries. Under
 * the state lock it then creates and starts the DA client and the liveness UX, and dispatches an
 * attachClient update. Any exception is logged, recorded in analytics and passed to
 * LivenessNotAvailableHandler instead of propagating.
 */
package ixrerex.liveness

import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.commons.log.Log
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.liveness.extraction.LivenessUpdateState
import com.ixrerex.liveness.DaClient2
import com.ixrerex.liveness.LivenessUX

internal class StartLivenessLambda(
    private val controller: DefaultLivenessController,
    private val config: LivenessProcessorConfig,
    private val callback: LivenessProcessorCallback,
) {
    suspend operator fun invoke() {
        try {
            controller.lightSensor.start(config.context)
            try {
                System.loadLibrary("tensorflowlite_jni")
                System.loadLibrary("ixrerex_daclient")
            } catch (e: UnsatisfiedLinkError) {
                // UnsatisfiedLinkError is an Error, so it is wrapped here to let the outer
                // Exception handler catch it.
                throw IllegalStateException(e)
            }
            // touches the EventView companion before the client is created
            DaClient2.EventView.hashCode()
            synchronized(controller.stateLock) {
                // If create returns null, no handler is set, the client is not started and
                // daClient becomes null.
                controller.daClient = DaClient2.Config(
                    if (config.scanMode == ScanMode.IXREREX_PREMIUM) "premium" else "standard",
                    config.assets,
                    config.livenessSettingsModel.configOverride
                ).let(DaClient2.Companion::create)?.apply {
                    setEventHandler(controller.clientSession)
                    start()
                }
                controller.livenessUx = LivenessUX.create(LivenessDataExtractor.buildLivenessConfigurations(config)).apply {
                    setEventHandler(controller.uxSession)
                    run(controller)
                }
                // The update pairs the client with its session, and the client in that pair may be
                // null.
                controller.dispatchUpdate(ExtractionUpdateInterface.build(LivenessUpdateState.attachClient, controller.daClient to controller.clientSession))
            }
        } catch(e: Exception) {
            Log.w("DefaultDaClient", "Failed to start liveness!")
            Analytics.add(MobileEvents.misc("livenessAssetsLoadingFailed"))
            LivenessNotAvailableHandler(callback.context)(e)
        }
    }
}
