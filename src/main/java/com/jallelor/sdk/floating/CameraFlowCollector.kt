/*
 * Forwards camera, zoom and tap ColorEvents from a flow to the owner's current analyzer as camera,
 * threshold and pause settings.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.color.ColorEvent
import kotlinx.coroutines.flow.FlowCollector

internal class CameraFlowCollector(
    private val owner: FaceAnalysisScope
) : FlowCollector<ColorEvent?> {
    override suspend fun emit(value: ColorEvent?) {
        // Null values and other event types are ignored, as is any event that arrives while
        // owner.currentAnalyzer() returns null.
        when (value) {
            is ColorEvent.CameraSelect -> owner.currentAnalyzer()?.setCamera(value.camera)
            is ColorEvent.ZoomValue -> owner.currentAnalyzer()?.setThreshold(value.value)
            is ColorEvent.Tap -> owner.currentAnalyzer()?.setPaused(value.pause)
            else -> Unit
        }
    }
}
