package com.jallelor.sdk.color

import android.graphics.Bitmap
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.result.AnalysisResult

/**
 * The capture's face analysis (floating.FaceAnalysisScope): a frame with the face found in it
 * gives the analyzer's verdict, or null while there is no analyzer; the last frame, score and label
 * it took, and the light the sensor reads.
 */
interface FaceAnalyzer {
    fun analyzeFrame(bitmap: Bitmap, faceFeature: FaceFeature?): AnalysisResult?
    val frameAnalysis: Bitmap?
    val score: Double?
    val lightLux: Float
    val label: String?
}
