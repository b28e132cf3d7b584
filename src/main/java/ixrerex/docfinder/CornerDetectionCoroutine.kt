/*
 * Detects document corners by scaling the bitmap to the corner classifier's 224×224 input and
 * returning its recognitions, or an empty list when the client has no corner classifier.
 */
package ixrerex.docfinder

import android.graphics.Bitmap
import com.ixrerex.commons.camera.Size
import com.ixrerex.commons.utils.scale
import com.ixrerex.core.extraction.docfinder.classifier.Classifier
import com.ixrerex.core.extraction.docfinder.extraction.DocFinderClient

internal class CornerDetectionCoroutine(
    private val client: DocFinderClient,
    private val bitmap: Bitmap
) {
    suspend operator fun invoke(): List<Classifier.Recognition> {
        val mlModelSize = Size(224, 224)
        val scaledBitmap = bitmap.scale(mlModelSize, false)

        return client.cornerClassifier?.recognizeImage(scaledBitmap) ?: emptyList()
    }
}
