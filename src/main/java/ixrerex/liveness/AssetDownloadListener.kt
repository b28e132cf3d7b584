/*
 * Handles the end of a liveness asset download: success runs the callback, and failure either
 * reports a network error or, when fallback is allowed, switches to manual face scanning and then
 * runs the callback.
 */
package ixrerex.liveness

import com.ixrerex.core.cdn.CDNDownloadListener
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.enums.ErrorCase
import com.ixrerex.core.error.Error

class AssetDownloadListener(
    private val callback: suspend () -> Unit,
    private val processor: LivenessScanProcessor
) : CDNDownloadListener() {

    override suspend fun onProgressDone(success: Boolean?) {
        super.onProgressDone(success)

        // A null result counts as a failure, the same as false.
        if (success == true) {
            callback()
        } else if (!processor.scanPartModel.isFallbackEnabled) {
            processor.controller.onError(Error(ErrorCase.GENERAL_NETWORK_ERROR, 0, 0))
        } else {
            processor.scanPartModel.mode = ScanMode.FACE_MANUAL
            processor.scanPartModel.isLivenessEnabled = false
            processor.initExtractionAndOverlay()
            callback()
        }
    }
}
