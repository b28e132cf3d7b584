package ixrerex.jallelor

import android.content.Context
import com.jallelor.sdk.JalleLor
import com.jallelor.sdk.JalleLorCallbackLauncher
import com.jallelor.sdk.core.exception.JalleLorException
import java.lang.ref.WeakReference

/**
 * The face part FACE_JALLELOR: launches the liveness capture on the server at livenessUrl with the
 * session's livenessToken (both from the ID-check backend's workflow) and hands the final state
 * to onEnd.
 */
internal class JalleLorScanPart(
    private val livenessUrl: String,
    private val livenessToken: String,
    private val onEnd: (JalleLorCallbackState) -> Unit,
) : JalleLorCallbackLauncher.Listener {
    val relay = JalleLorCallbackRelay()

    fun start(context: Context) {
        relay.listener = WeakReference(this)
        relay.launcher.launch(context, livenessUrl, livenessToken)
    }

    override fun onConnecting() {}

    override fun onConnected() {}

    override fun onProcessing(progress: Double, message: String?) {}

    override fun onSuccess(success: JalleLor.SuccessResult) = onEnd(relay.state)

    override fun onFailure(failureResult: JalleLor.FailureResult) = onEnd(relay.state)

    override fun onCanceled(ic: JalleLor.Canceler) = onEnd(relay.state)

    override fun onError(exception: JalleLorException) = onEnd(relay.state)
}
