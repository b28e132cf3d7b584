package com.jallelor.sdk.render

import android.content.Context
import com.jallelor.sdk.R
import com.jallelor.sdk.blur.RenderContext
import com.jallelor.sdk.goto_.GlUtils

internal class CropRenderer(
    context: Context,
    renderContext: RenderContext,
) : ShaderEffect(renderContext) {
    private var started = false

    init {
        program = GlUtils.createProgramFromRaw(
            context,
            R.raw.vertex_crop,
            R.raw.fragment_composed_lite,
        )
    }

    // Runs every time; the setup steps only run on the first call.
    override fun onDestroy() {
        // The one-time setup runs before pausing and releasing, so every call ends with what it
        // prepared released.
        if (!started) {
            prepareTextures()
            prepareBuffers()
            createFramebuffers()
            started = true
        }
        pause()
        releaseResources()
    }

    /**
     * Always true, whatever has happened to this instance.
     */
    override fun isRunning() = true
}
