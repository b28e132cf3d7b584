package ixrerex.jallelor

import android.content.Context
import android.graphics.Bitmap
import com.ixrerex.core.Controller
import com.ixrerex.core.models.FaceScanPartModel
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.core.models.SettingsModel
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.jallelor.sdk.JalleLor
import com.jallelor.sdk.JalleLorCallbackLauncher
import com.jallelor.sdk.core.exception.JalleLorException
import java.lang.ref.WeakReference

/**
 * The face part FACE_JALLELOR: launches the liveness capture on the server at livenessUrl with the
 * session's livenessToken (both from the ID-check backend's workflow) and hands the final state
 * to onEnd. Once the backend has validated the face (jallelorValidateModel),
 * JalleLorFaceScanCompletion saves the frame into scanPartModel and sends CAN_FINISH.
 */
internal class JalleLorScanPart(
    private val livenessUrl: String,
    private val livenessToken: String,
    private val onEnd: (JalleLorCallbackState) -> Unit,
) : JalleLorCallbackLauncher.Listener {
    val relay = JalleLorCallbackRelay()
    lateinit var controller: Controller
    var settingsModel: SettingsModel? = null
    val scanPartModel: ScanPartModel = FaceScanPartModel()
    var bitmap: Bitmap? = null
    var jallelorValidateModel: JalleLorValidateModel? = null
    var complete = false
    var onScanStep: (IxrerexScanStep) -> Unit = {}

    fun sendScanStep(step: IxrerexScanStep) = onScanStep(step)

    fun start(context: Context) {
        relay.listener = WeakReference(this)
        relay.launcher.launch(context, livenessUrl, livenessToken)
    }

    override fun onConnecting() {}

    override fun onConnected() {}

    override fun onProcessing(progress: Double, message: String?) {}

    override fun onSuccess(success: JalleLor.SuccessResult) {
        bitmap = success.frame
        onEnd(relay.state)
    }

    override fun onFailure(failureResult: JalleLor.FailureResult) = onEnd(relay.state)

    override fun onCanceled(ic: JalleLor.Canceler) = onEnd(relay.state)

    override fun onError(exception: JalleLorException) = onEnd(relay.state)
}

/** The ID-check backend's answer to the face validation. */
internal class JalleLorValidateModel(val passed: Boolean)
