/*
 * Writes the face detector label into the reporter's shared info slots, then refreshes the
 * reporter.
 */
package com.jallelor.sdk.floating

internal class FaceDetectorLabeler(private val session: DebugReporter) {

    suspend fun loadFaceDetectorName(faceDetectorName: String?) {
        // The slot index is the enum ordinal, and a null name shows as N/A.
        session.infoViews[DebugReporter.ComponentKind.FACE_DETECTOR_NAME.ordinal] = "Face detector: ${faceDetectorName ?: "N/A"}"
        session.refreshSuspended("faceDetectorName")
    }
}
