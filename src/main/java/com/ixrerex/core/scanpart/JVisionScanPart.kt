package com.ixrerex.core.scanpart

import com.ixrerex.commons.camera.ImageData
import com.ixrerex.core.Controller
import com.ixrerex.core.extraction.ExtractionClient
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.result.ExtractionResult
import com.ixrerex.core.extraction.result.ImageExtractionResult
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.models.SettingsModel
import com.ixrerex.core.views.CameraScanView
import com.ixrerex.sdk.enums.IxrerexFallbackReason
import kotlinx.coroutines.launch

/**
 * A document side scanned through an extraction client (the document finder): each picture it
 * takes is saved, encrypted, as it comes; once the side's shot is taken, its pictures are handed to
 * [onImages] when all are written. [onUpdate] sees every update, [onFallback] a fallback to the
 * manual shutter.
 */
internal class JVisionScanPart(
    val controller: Controller,
    val settingsModel: SettingsModel,
    val scanView: CameraScanView?,
    private val onImages: (ExtractionResult, List<ImageData>) -> Unit,
    private val onUpdate: (ExtractionUpdateInterface) -> Unit = {},
    private val onFallback: (IxrerexFallbackReason) -> Unit = {},
) : ExtractionClient.ExtractionClientInterface {

    /** The jobs saving the pictures of each result key (batch id, else classifier). */
    val savedImages = HashMap<String, MutableList<SaveImageJob>>()
    private val images = HashMap<String, MutableList<ImageData>>()

    override fun onUpdate(update: ExtractionUpdateInterface) {
        onUpdate.invoke(update)
        val scope = controller.scopeProvider.backgroundScope
        when (update.state) {
            ExtractionUpdateState.saveImage, ExtractionUpdateState.saveHighResolutionImage -> {
                val result = update.data as ImageExtractionResult
                val key = result.batchId ?: result.classifier
                val fileData = ImageData()
                images.getOrPut(key) { mutableListOf() }.add(fileData)
                val job = scope.launch { SaveImageLambda(result, fileData, this@JVisionScanPart)(this) }
                savedImages.getOrPut(key) { mutableListOf() }.add(SaveImageJob(result.classifier, job))
            }
            ExtractionUpdateState.shotTaken -> {
                val result = update.data as ExtractionResult
                scope.launch { UploadResultLambda(result, this@JVisionScanPart)(this) }
            }
        }
    }

    override fun onResult(result: StaticModel?) {
    }

    override fun onFallback(reason: IxrerexFallbackReason) {
        onFallback.invoke(reason)
    }

    /** All pictures of [extractionResult] are written: they go on to the upload. */
    fun uploadExtractionResult(extractionResult: ExtractionResult) {
        val files = images.remove(extractionResult.batchId ?: extractionResult.classifier).orEmpty()
        controller.scopeProvider.postOnMain { onImages(extractionResult, files) }
    }
}
