/*
 * Classifies a cropped document bitmap and, when the result is confident enough, announces the
 * classified document. The bitmap is scaled to 224×224 and passed to the client's multi-head
 * document classifier, and the client logs and reports the result. A documentClassified update
 * with the country label and document type is published only when type and country both pass their
 * thresholds and the type label maps to an IxrerexDocumentType. Even then, it goes out only for
 * passports, or for confident front sides while the client is configured for the "FRONT" part.
 */
package ixrerex.docfinder

import android.graphics.Bitmap
import com.ixrerex.commons.camera.Size
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.scale
import com.ixrerex.core.data.document.ClassifiedDocument
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.docfinder.classifier.fromClassifiedType
import com.ixrerex.core.extraction.docfinder.extraction.DocFinderClient
import com.ixrerex.sdk.document.IxrerexDocumentType

private const val TAG = "DocFinderClient"

internal class DocumentClassificationCoroutine(
    private val client: DocFinderClient,
    private val bitmap: Bitmap
) {
    suspend operator fun invoke() {
        val mlModelSize = Size(224, 224)
        val scaledBitmap = bitmap.scale(mlModelSize, false)

        Log.d(TAG, "Running document classification")
        // The result is null when the client has no document classifier or the classifier returns
        // null; that case only logs a warning.
        val multiHeadClassificationResult = client.documentClassifier?.recognizeMultiHeadOutput(scaledBitmap)

        if (multiHeadClassificationResult != null) {
            // log document classification details
            client.logClassificationsDebugInfo(multiHeadClassificationResult)
            // Reporting happens for every non-null result, before any threshold check.
            client.reportDocumentClassification(multiHeadClassificationResult)

            val documentSide = multiHeadClassificationResult.side
            var valid: Boolean
            if (multiHeadClassificationResult.type.aboveThreshold && multiHeadClassificationResult.country.aboveThreshold) {
                val documentType = IxrerexDocumentType.fromClassifiedType(
                    multiHeadClassificationResult.type.label
                )
                // A type label that fromClassifiedType cannot map gives null, and nothing is
                // published.
                if (documentType != null) {
                    // The side counts as front when its label contains "FRONT" in any case, so
                    // "front" or "FRONT_SIDE" match, and its score is above threshold.
                    valid = documentSide.label.contains("FRONT", true)
                            && documentSide.aboveThreshold
                    // && binds tighter than ||, so a passport is published whatever its side or
                    // configured part; any other type needs a valid front side and a configured
                    // part of exactly "FRONT".
                    if (documentType == IxrerexDocumentType.PASSPORT || valid && client.configuredPart == "FRONT") {
                        client.publishUpdate(
                            ExtractionUpdateInterface.build(
                                ExtractionUpdateState.documentClassified,
                                ClassifiedDocument(
                                    multiHeadClassificationResult.country.label,
                                    documentType
                                )
                            )
                        )
                    }
                }
            }
        } else {
            Log.w(TAG, "Something went wrong on classification of the document")
        }
    }
}
