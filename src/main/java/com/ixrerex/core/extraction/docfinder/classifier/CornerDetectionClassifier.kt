/*
 * Wraps a TensorFlow Lite model that outputs four document corners for a bitmap. recognizeImage
 * converts the bitmap, then calls runInference, which writes the model output into
 * cornerCoordinates. It then copies those eight floats into Recognition objects. The lock on
 * recognizeImage keeps conversion, inference and reading back the shared output array together as
 * one unit.
 */
package com.ixrerex.core.extraction.docfinder.classifier

import android.graphics.Bitmap
import com.ixrerex.commons.log.Log
import java.nio.ByteBuffer
import java.util.Locale

internal class CornerDetectionClassifier constructor(
    tfliteModel: ByteBuffer,
    numThreads: Int,
    inputImageSizeX: Int = IMAGE_SIZE_X,
    inputImageSizeY: Int = IMAGE_SIZE_Y
) : Classifier(tfliteModel, numThreads, inputImageSizeX, inputImageSizeY) {

    private val modelType: ModelType = ModelType.CORNER_DETECTION

    // Four corners, each as an (x, y) pair
    private val cornerCoordinates: Array<FloatArray> = arrayOf(FloatArray(8))

    override fun getCurrentModelType(): ModelType {
        return modelType
    }

    @Synchronized
    fun recognizeImage(bitmap: Bitmap): List<Recognition> {
        val recognitionList: MutableList<Recognition> = ArrayList()

        // When the classifier is inactive, the result is an empty list rather than eight entries.
        if (isActive) {
            convertBitmapToByteBuffer(bitmap)

            // Run the inference call.
            val startTime = System.currentTimeMillis()
            runInference()
            Log.v(TAG, "Running inference took " + (System.currentTimeMillis() - startTime) + "ms")

            for (i in cornerIndexRange) {
                // The id is the index as text, and confidence carries a coordinate, not a score;
                // for example, id "4" holds the BR x value.
                recognitionList.add(Recognition(i.toString(), confidence = cornerCoordinates[0][i]))
            }
        }

        return recognitionList
    }

    public override fun runInference() {
        try {
            tflite?.run(imgData, cornerCoordinates)

            Log.v(
                TAG,
                String.format(
                    Locale.US,
                    "TL(%f, %f), TR(%f, %f), BR(%f, %f), BL(%f, %f)",
                    cornerCoordinates[0][0],
                    cornerCoordinates[0][1],
                    cornerCoordinates[0][2],
                    cornerCoordinates[0][3],
                    cornerCoordinates[0][4],
                    cornerCoordinates[0][5],
                    cornerCoordinates[0][6],
                    cornerCoordinates[0][7]
                )
            )
        } catch (e: IllegalArgumentException) {
            // Only IllegalArgumentException is caught and logged, so recognizeImage still builds
            // its list from whatever the array holds.
            Log.w(TAG, "Error on running inference", e)
        }
    }

    companion object {
        const val IMAGE_SIZE_X: Int = 224
        const val IMAGE_SIZE_Y: Int = 224

        private const val TAG = "CornerDetectionClassifier"

        private val cornerIndexRange = 0..7
    }
}
