package com.jallelor.sdk.color

import android.graphics.Bitmap
import com.jallelor.sdk.face.model.FaceFeature

/** Finds the face in a frame (floating.FaceFeatureExtractor); null when there is none. */
internal interface FeatureDetector {
    suspend fun detect(bitmap: Bitmap): FaceFeature?
}
