/*
 * Finishes a face scan part. On the IO dispatcher it writes the part's bitmap to a timestamped
 * file, then records the path, a fresh automation model and liveness data on the scan part model,
 * marks the part complete and sends CAN_FINISH.
 */
package ixrerex.jallelor

import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.saveBitmap
import com.ixrerex.commons.utils.webpFormat
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.environment.Environment
import com.ixrerex.core.extraction.liveness.extraction.LivenessDataModel
import com.ixrerex.core.models.FaceScanPartModel
import com.ixrerex.core.models.automation.AutomationModel
import com.ixrerex.sdk.enums.IxrerexScanStep
import java.io.File
import java.util.Locale
import kotlinx.coroutines.withContext

internal class JalleLorFaceScanCompletion(val owner: JalleLorScanPart) {
    suspend fun complete() {
        val path = withContext(owner.controller.scopeProvider.ioDispatcher) {
            var file: File? = null
            try {
                // The name is tmp_ plus the current milliseconds, for example tmp_12345. A failure
                // here is logged and leaves file null.
                file = File(Environment.getDataDirectory(owner.controller.context), String.format(Locale.ENGLISH, "%s%d", "tmp_", System.currentTimeMillis()))
            } catch (e: Exception) {
                Log.printStackTrace(e)
            }

            val bitmap = owner.bitmap
            if (bitmap != null && !bitmap.isRecycled && file != null) {
                saveBitmap(bitmap, file, webpFormat, (owner.settingsModel?.imageCompressionQuality ?: 0), owner.controller.authorizationModel.sessionKey)
            }

            // The path is returned even when no bitmap was saved. It is empty only when the file
            // could not be created.
            file?.absolutePath ?: ""

        }

        (owner.scanPartModel as FaceScanPartModel).fileData.path = path
        owner.scanPartModel.automationModel = AutomationModel()
        owner.scanPartModel.livenessData = LivenessDataModel().apply {
            type = ScanMode.FACE_JALLELOR
            // Counts as not passed when there is no validation model.
            passed = owner.jallelorValidateModel?.passed ?: false
        }

        owner.complete = true
        owner.sendScanStep(IxrerexScanStep.CAN_FINISH)
    }
}
