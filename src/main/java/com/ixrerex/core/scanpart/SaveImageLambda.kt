/*
 * Writes the extraction result's bitmap to a temporary file in the data directory and records its
 * timestamp, path and WEBP type on fileData. When fileData is ImageData, it is then passed to the
 * scan view on the main dispatcher, and afterwards given the bitmap's width and height and the
 * result's metadata.
 */
package com.ixrerex.core.scanpart

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import com.ixrerex.commons.camera.ImageData
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.saveBitmap
import com.ixrerex.commons.utils.webpFormat
import com.ixrerex.core.environment.Environment
import com.ixrerex.core.extraction.result.ImageExtractionResult
import com.ixrerex.core.util.FileDataInterface
import java.io.File
import java.util.Locale

internal class SaveImageLambda(val extractionResult: ImageExtractionResult, val fileData: FileDataInterface,
    val scanPart: JVisionScanPart){

    suspend operator fun invoke(scope: CoroutineScope) {
        Log.v(scope.javaClass.simpleName, "Saving image for ${extractionResult.classifier}")

        fileData.timestamp = System.currentTimeMillis()
        // The file name is "tmp_" followed by the current milliseconds, for example tmp_12345,
        // read again after the timestamp was set, so the two values may differ.
        fileData.path = File(Environment.getDataDirectory(scanPart.controller.context),
            "%s%d".format(Locale.ENGLISH, "tmp_", System.currentTimeMillis())).let {
            // A recycled bitmap is not written, but its path is still returned and stored.
            if (!extractionResult.bitmap.isRecycled) {
                extractionResult.bitmap.saveBitmap(it, webpFormat,
                    scanPart.settingsModel.imageCompressionQuality, scanPart.controller.authorizationModel.sessionKey)
            }
            it.absolutePath
        }
        fileData.mimeType = "image/webp"
        fileData.fileType = "WEBP"

        if (fileData is ImageData) {
            withContext(scanPart.controller.scopeProvider.mainDispatcher) {
                // fill the scan view's image data on the main thread
                scanPart.scanView?.fillImageData(fileData)
            }
            fileData.size.width = extractionResult.bitmap.width
            fileData.size.height = extractionResult.bitmap.height
            fileData.metadata = extractionResult.imageMetadata
        }
    }
}
