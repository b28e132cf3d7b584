/*
 * Sets up a ShaderEffect from the default vertex and round-corners mask fragment resources; every
 * release() draws with the program, setting up render buffers beforehand only on the first call.
 */
package com.jallelor.sdk.render

import android.content.Context
import com.jallelor.sdk.R as ResourceIds
import com.jallelor.sdk.blur.RenderContext
import com.jallelor.sdk.goto_.GlUtils

internal class RoundCornersMaskShader(context: Context, renderContext: RenderContext) : ShaderEffect(renderContext) {
    private var prepared = false

    init {
        programId = GlUtils.createProgramFromResources(
            context, ResourceIds.raw.vertex_default, ResourceIds.raw.fragment_round_corners_mask, ResourceIds.raw.vertex_default
        )
    }

    override fun release() {
        prepare()
    }

    private fun prepare() {
        if (!prepared) { // execute only once
            setupRenderBuffers()
            prepared = true
        }
        // Runs on every call, including the first one right after setup.
        drawWithProgram()
    }
}
