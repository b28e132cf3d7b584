/*
 * Formats the camera preview and display sizes into one string, stores it in the reporter's
 * component slot for the camera preview, then asks the reporter to send it.
 */
package com.jallelor.sdk.floating

internal class CameraInfoCollector(
    private val session: DebugReporter
) {

    suspend fun collectCameraInfo(previewSizes: DebugReporter.PreviewSizes) {
        // Shows N/A whenever cameraController is null, even if previewSize is set.
        val cameraText = previewSizes.cameraController?.let {
            "${previewSizes.previewSize?.width} x ${previewSizes.previewSize?.height}"
        } ?: "N/A"

        val displayText = previewSizes.displaySize?.let {
            "${it.width} x ${it.height}"
        } ?: "N/A"

        // The slot is picked by the enum's ordinal, so it must be filled before sendInfo runs.
        session.componentInfo()[DebugReporter.Component.CAMERA_PREVIEW.ordinal] =
            "Preview: $cameraText Display: $displayText"

        session.sendInfo("cameraInfo")
    }

}
