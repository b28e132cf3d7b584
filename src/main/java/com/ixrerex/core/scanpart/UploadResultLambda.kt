package com.ixrerex.core.scanpart

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import com.ixrerex.core.extraction.result.ExtractionResult

/**
 * This class makes sure that all images corresponding to the given result are saved before starting a upload job
 */
internal class UploadResultLambda (
    private val extractionResult: ExtractionResult,
    private val scanPart: JVisionScanPart
) {
    /**
     * Waits for every save job under this result's key before uploading; with no saved images
     * under the key, nothing is uploaded.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // A batch id, when present, groups several classifiers under one key.
        val resultKey = extractionResult.batchId ?: extractionResult.classifier
        val result = scanPart.savedImages[resultKey] ?: return
        val jobList = result.map { it.job }
        jobList.joinAll()
        scanPart.uploadExtractionResult(extractionResult)
    }
}
