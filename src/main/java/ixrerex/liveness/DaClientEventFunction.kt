/*
 * Reacts to events from the DA client. A "server_data_blob" event launches work on the IO scope
 * that dispatches shot-taken and liveness-finished updates. It then builds a saved
 * LivenessDataModel from the event's frames and blob, and on the main dispatcher stops the client
 * and passes the model to LivenessFinishHandler. Pose events and any other event names are
 * ignored.
 */
package ixrerex.liveness

import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.data.image.ImageState
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.liveness.extraction.LivenessDataModel
import com.ixrerex.core.extraction.liveness.extraction.LivenessUpdateState
import com.ixrerex.liveness.DaClient2
import com.ixrerex.liveness.image.LivenessImageData
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Handles DA Client events
 */
internal class DaClientEventFunction(private val receiver: DefaultLivenessController): (DaClient2.Event) -> Unit {

    override fun invoke(event: DaClient2.Event) {
        when (event.name) {
            "server_data_blob" -> {
                receiver.scopeProvider.ioScope.launch {
                    receiver.dispatchUpdate(receiver.buildShotTakenUpdate())
                    receiver.dispatchUpdate(ExtractionUpdateInterface.build(LivenessUpdateState.livenessFinished, null))
                    // Without a processor config nothing is extracted or delivered, even though
                    // both updates have already been dispatched.
                    val config = receiver.livenessProcessorConfig ?: return@launch
                    val model = LivenessDataModel().apply {
                        // Premium mode is kept as it is, and every other scan mode is recorded as
                        // liveness.
                        type = if (config.scanMode == ScanMode.IXREREX_PREMIUM) config.scanMode else ScanMode.IXREREX_LIVENESS
                        passed = null
                        // Extraction holds the controller's state lock, the same lock held while
                        // the client and UX are created.
                        synchronized(receiver.stateLock) {
                            frames = LivenessDataExtractor.extractImageData(event, config.context).filterIsInstance<LivenessImageData>()
                            blob = LivenessDataExtractor.extractBlobFile(event, config.context)
                        }
                        state = ImageState.SAVED
                    }
                    withContext(receiver.scopeProvider.mainDispatcher) {
                        receiver.stopDaClient()
                        LivenessFinishHandler(receiver.livenessProcessorCallback.context)(model)
                    }
                }
            }
            "pose" -> {
                // pose events are received but not acted upon
            }
        }
    }
}
