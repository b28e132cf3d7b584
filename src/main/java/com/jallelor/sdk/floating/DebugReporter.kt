package com.jallelor.sdk.floating

import android.util.Size
import com.jallelor.sdk.cameray.CameraController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The capture's debug overlay text: one slot per status line, component and detector, which the
 * collectors (CameraStatusLogger, EncoderStatusLogger, CameraInfoCollector, FaceDetectorLabeler,
 * LightingDetectorCollector, FaceFeatureCollector) fill; each update publishes all filled slots as
 * [text], one line each.
 */
internal class DebugReporter {
    enum class StatusLine { CAMERA_SDK, ENCODER }
    enum class ComponentKind { FACE_DETECTOR_NAME, LIGHTING_DETECTOR, FACE_FEATURE }
    enum class Component { CAMERA_PREVIEW }

    /** The camera controller with its preview size, and the size of the display showing it. */
    data class PreviewSizes(val cameraController: CameraController?, val previewSize: Size?, val displaySize: Size?)

    val statuses = arrayOfNulls<String>(StatusLine.entries.size)
    val infoViews = arrayOfNulls<String>(ComponentKind.entries.size)
    val debugLines get() = infoViews
    private val components = arrayOfNulls<String>(Component.entries.size)
    fun componentInfo() = components

    private val lines = MutableStateFlow("")
    val text: StateFlow<String> get() = lines

    /** Publishes the slots; [reason] names the value that changed. */
    suspend fun refreshSuspended(@Suppress("UNUSED_PARAMETER") reason: String) =
        lines.emit((statuses + components + infoViews).filterNotNull().joinToString("\n"))

    suspend fun sendInfo(reason: String) = refreshSuspended(reason)
    suspend fun emitDebug(reason: String) = refreshSuspended(reason)
}

internal typealias Payload = DebugReporter

internal fun statuses(reporter: DebugReporter) = reporter.statuses
internal suspend fun sendStatus(reporter: DebugReporter, reason: String) = reporter.refreshSuspended(reason)
