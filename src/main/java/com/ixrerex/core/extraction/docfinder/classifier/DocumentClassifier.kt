/*
 * Runs a multi-head TensorFlow Lite classifier and turns each head's scores into a labelled entry
 * checked against a threshold. The constructor matches output tensors to signature names, reads
 * each head's labels and threshold from the model metadata, and allocates one score buffer per
 * head. recognizeMultiHeadOutput converts the bitmap, and runInference fills the buffers. The
 * getters find a head's buffer by its position in labelsMap, so labelsMap order and buffer indices
 * must stay aligned.
 */
package com.ixrerex.core.extraction.docfinder.classifier

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.ixrerex.commons.log.Log
import org.json.JSONException
import org.json.JSONObject
import org.tensorflow.lite.Tensor
import org.tensorflow.lite.support.metadata.MetadataExtractor
import java.io.IOException
import java.nio.ByteBuffer

@Keep
internal class DocumentClassifier @Throws(IOException::class, JSONException::class) constructor(
    tfliteModel: ByteBuffer,
    numThreads: Int,
    inputImageSizeX: Int = IMAGE_SIZE_X,
    inputImageSizeY: Int = IMAGE_SIZE_Y
) : Classifier(tfliteModel, numThreads, inputImageSizeX, inputImageSizeY) {

    private val currentModelType: ModelType = ModelType.CLASSIFICATION

    private val labelsMap: MutableMap<String, Array<String>> = mutableMapOf()

    private val thresholdMap: MutableMap<String, Float> = mutableMapOf()

    /**
     * Keyed by output tensor index; each value is a one-row array sized to that head's label
     * count, which runForMultipleInputsOutputs writes in place.
     */
    private var classificationResultMap: MutableMap<Int, Any> = mutableMapOf()

    init {
        val outputNames = tflite?.getSignatureOutputs("serving_default").orEmpty()

        // Get tensors with the corresponding names associated with each tensor (head)
        val namedOutputTensorsList = outputNames.zip(outputNames.map {
            tflite?.getOutputTensorFromSignature(
                it,
                "serving_default"
            )
        }).toList()

        val outputTensors = mutableListOf<Tensor?>().apply {
            repeat(tflite?.getOutputTensorCount() ?: 0) {
                add(tflite?.getOutputTensor(it))
            }
        }

        // Walks the output tensors in index order and takes the signature name whose tensor has
        // the same name, so headNames follows output order; tensors with no match are dropped.
        val headNames = outputTensors.mapNotNull { tensor ->
            namedOutputTensorsList.find {
                it.second?.name() == tensor?.name()
            }?.first
        }

        // Classifier labels and threshold should be provided in the assets metadata of the model
        val extractor = MetadataExtractor(tfliteModel)
        if (extractor.hasMetadata()) {
            headNames.forEach { name ->
                extractor.getAssociatedFileNames().find {
                    // A head's label file is the first associated file whose name contains the
                    // head name; labels are one per line, trimmed, and the split collapses blank
                    // lines.
                    it.contains(name)
                }?.takeIf { it.isNotEmpty() }?.let {
                    labelsMap[name] = extractor.getAssociatedFile(it).readBytes().decodeToString()
                        .trim()
                        .split("[\r\n]+".toRegex())
                        .toTypedArray()
                }
            }
            // If metadata exists but no associated file name contains "threshold", JSONObject
            // parses an empty string and the constructor throws the declared JSONException.
            val thresholdMetadata = JSONObject(extractor.getAssociatedFileNames().find {
                it.contains("threshold")
            }?.let {
                extractor.getAssociatedFile(it).readBytes().decodeToString()
            } ?: run {
                ""
            })


            val sdk = thresholdMetadata.optJSONObject("sdk") ?: JSONObject()

            labelsMap.keys.forEach { name ->
                thresholdMap[name] =
                    (sdk.opt("${name}_op_threshold") as? Number)?.toFloat() ?: 0f
            }
        } else {
            Log.d(TAG, "Extractor doesn't have metadata")
        }

        // Index i gets the i-th labels entry in insertion order, so it lines up with output tensor
        // i only when every head before it in headNames got a label file.
        classificationResultMap = labelsMap.values.toTypedArray().withIndex().associate {
            it.index to arrayOf(FloatArray(it.value.size))
        }.toMutableMap()
    }

    override fun getCurrentModelType(): ModelType {
        return currentModelType
    }

    private fun getHighestConfidenceValueFor(type: String): Float =
        getOutputMapFor(type).max()

    private fun getHighestConfidenceLabelFor(type: String): String {
        // Ties resolve to the first index; with scores [0.1, 0.7, 0.2] and labels [a, b, c], the
        // result is "b".
        val index = getOutputMapFor(type).indexOfFirst { it == getHighestConfidenceValueFor(type) }.takeIf { it >= 0 }
        return labelsMap[type]?.get(index ?: return "-") ?: "-"
    }

    private fun getOutputMapFor(type: String): FloatArray {
        val index = labelsMap.keys.indexOfFirst { it == type }.takeIf { it >= 0 }
        // An unknown type yields the empty fallback array, on which max() throws, so callers pass
        // only keys of labelsMap.
        return classificationResultMap[index ?: return CONFIDENCE_VALUE_FALLBACK].takeIf {
            classificationResultMap.size > (index ?: return CONFIDENCE_VALUE_FALLBACK)
        }?.let {
            (it as? Array<FloatArray>)?.firstOrNull()
        } ?: CONFIDENCE_VALUE_FALLBACK
    }

    private fun getResultEntries(): List<DocumentClassifierResult.Entry> {
        val entries = mutableListOf<DocumentClassifierResult.Entry>()
        labelsMap.forEach {
            entries.add(
                DocumentClassifierResult.Entry(
                    key = it.key,
                    label = getHighestConfidenceLabelFor(it.key),
                    confidence = getHighestConfidenceValueFor(it.key),
                    aboveThreshold = isConfidenceValueAboveThresholdFor(it.key)
                )
            )
        }

        return entries
    }

    private fun isConfidenceValueAboveThresholdFor(type: String): Boolean =
        getHighestConfidenceValueFor(type) > (thresholdMap[type] ?: 0f)

    fun recognizeMultiHeadOutput(bitmap: Bitmap): DocumentClassifierResult {
        // The bitmap must be converted before runInference, which passes imgData to the
        // interpreter.
        convertBitmapToByteBuffer(bitmap)

        // Run the inference call.
        val startTime = System.currentTimeMillis()
        runInference()
        Log.v(TAG, "Running inference took " + (System.currentTimeMillis() - startTime) + "ms")

        return DocumentClassifierResult(getResultEntries())
    }

    public override fun runInference() {
        try {
            tflite?.runForMultipleInputsOutputs(
                arrayOf(imgData),
                classificationResultMap
            )
            labelsMap.keys.forEach {
                Log.w(
                    TAG,
                    "$it: ${getHighestConfidenceLabelFor(it)}; conf: ${
                        getHighestConfidenceValueFor(
                            it
                        )
                    }"
                )
            }
        } catch (e: IllegalArgumentException) {
            // Only IllegalArgumentException is caught, and the result is then built from whatever
            // values the buffers hold.
            Log.w(TAG, "Error on running inference", e)
        }
    }

    companion object {
        const val IMAGE_SIZE_X: Int = 224
        const val IMAGE_SIZE_Y: Int = 224

        private val CONFIDENCE_VALUE_FALLBACK = floatArrayOf()

        private const val TAG = "DocumentClassifier"

        /**
         * These keys must equal the model's signature output names; otherwise
         * DocumentClassifierResult cannot find the entries and falls back to placeholders.
         */
        const val KEY_SIDE = "classifier"

        const val KEY_TYPE = "idtype"

        const val KEY_COUNTRY = "country"
    }
}
