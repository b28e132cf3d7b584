/*
 * Builds a ShaderEffect from the vignette shader resources; the first release() sets up render
 * buffers and binds texture maps, and later calls do nothing.
 */
package com.jallelor.sdk.render

import android.content.Context
import com.jallelor.sdk.R as ResourceIds
import com.jallelor.sdk.blur.RenderContext
import com.jallelor.sdk.goto_.GlUtils

internal class VignetteShader(context: Context, renderContext: RenderContext) : ShaderEffect(renderContext) {
    private var prepared = false

    init {
        programId = GlUtils.createProgramFromResources(
            context, ResourceIds.raw.vertex_default, ResourceIds.raw.fragment_vignette, ResourceIds.raw.vertex_default
        )
    }

    override fun release() {
        if (!prepared) { // set up only once
            setupRenderBuffers()
            bindTextureMaps()
            // If either step throws, prepared stays false and the next release() repeats both.
            prepared = true
        }
    }
}
