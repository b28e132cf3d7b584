/*
 * Stores the face feature's bounds in its own ComponentKind slot of the reporter's shared debug
 * lines, then calls emitDebug.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.floating.DebugReporter.ComponentKind

import com.jallelor.sdk.face.model.FaceFeature

internal class FaceFeatureCollector(private val reporter: Payload) {

    suspend fun collectFeature(feature: FaceFeature?) {
        // A null feature writes N/A, so old bounds do not stay in the slot.
        reporter.debugLines[ComponentKind.FACE_FEATURE.ordinal] = "Face feature: ${feature?.bounds ?: "N/A"}"
        reporter.emitDebug("faceFeatureFlow")
    }
}
