/*
 * Compiles a shader program from two raw resources at construction; each onDestroy call either
 * prepares GL state and data, the first time, or draws a frame afterwards.
 */
package com.jallelor.sdk.render

import android.content.Context
import com.jallelor.sdk.R
import com.jallelor.sdk.blur.GlState
import com.jallelor.sdk.blur.RenderContext
import com.jallelor.sdk.goto_.GlUtils

internal class GlRenderer(
    context: Context,
    renderContext: RenderContext,
) : ShaderEffect(renderContext) {
    companion object { }

    private var started = false
    private val glState = GlState()

    init {
        program = GlUtils.createProgramFromRaw(
            context,
            R.raw.vertex_default,
            R.raw.fragment_blur_with_hoval,
        )
    }

    // The first call sets everything up, later calls draw with it.
    override fun onDestroy() {
        // The setup call draws nothing, so the first frame appears only on the second call.
        if (!started) {
            glState.bind(program)
            setupVertexData()
            setupTextures()
            linkUniforms()
            started = true
        } else {
            bindVertexData()
            bindTextures()
            drawFrame()
        }
    }
}
