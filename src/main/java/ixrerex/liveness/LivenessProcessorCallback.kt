package ixrerex.liveness

import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.liveness.extraction.LivenessDataModel

/**
 * What the liveness controller reports back to the extraction client that started it ([context]):
 * its updates, that the check can't run, and the operator's hold-still moment (a debug frame).
 */
internal class LivenessProcessorCallback(val context: LivenessExtractionClient) {

    interface Listener {
        fun onPublishUpdate(update: ExtractionUpdateInterface)

        fun onLivenessNotAvailable(error: Exception?)

        fun onOperatorAction()
    }

    val listener = object : Listener {
        override fun onPublishUpdate(update: ExtractionUpdateInterface) = context.publishUpdate(update)

        override fun onLivenessNotAvailable(error: Exception?) = context.livenessNotAvailable(error)

        override fun onOperatorAction() = context.dumpDebugFrame()
    }
}

/** The check's result goes to the extraction client, which publishes the first one. */
internal class LivenessFinishHandler(private val client: LivenessExtractionClient) : (LivenessDataModel) -> Unit {
    override fun invoke(model: LivenessDataModel) = client.finish(model)
}

/** The check can't run: the extraction client falls back. */
internal class LivenessNotAvailableHandler(private val client: LivenessExtractionClient) : (Exception?) -> Unit {
    override fun invoke(error: Exception?) = client.livenessNotAvailable(error)
}
