/*
 * Turns each emitted frame size and orientation pair into a new FrameHandler, installs it on the
 * preview provider, and then publishes that handler's state code on the provider's frame state
 * flow.
 */
package com.jallelor.sdk.floating

import android.util.Size
import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.config.ConfigProvider
import com.jallelor.sdk.config.maskProportion
import com.jallelor.sdk.core.FrameHandler
import kotlinx.coroutines.flow.FlowCollector

/**
 * Bridges preview setup emissions into the floating frame pipeline.
 */
class PreviewSetupCollector(
    private val preview: FrameFlowProvider,
    private val cameraSource: CameraController,
    private val config: ConfigProvider,
) : FlowCollector<Pair<Size, Orientation>> {
    override suspend fun emit(value: Pair<Size, Orientation>) {
        val (frameTargetSize, orientation) = value
        // Falls back to the display size when no canvas size is known yet
        val canvasSize = preview.canvasSize() ?: preview.context().resources.displayMetrics.let {
            Size(it.widthPixels, it.heightPixels)
        }
        // Created anew on every emission from the pair's values, the resolved canvas size, the
        // configured mask proportion, and the provider's context and lifecycle owner.
        val frameHandler = FrameHandler(
            context = preview.context(),
            cameraSource = cameraSource,
            frameTargetSize = frameTargetSize,
            canvasSize = canvasSize,
            maskProportion = config.maskProportion(),
            lifecycleOwner = preview.lifecycleOwner(),
            orientation = orientation,
        )
        preview.setFrameHandler(frameHandler)
        // Runs after setFrameHandler, so the published code belongs to the handler just installed.
        preview.frameStateFlow().emit(frameHandler.stateCode())
    }
}
