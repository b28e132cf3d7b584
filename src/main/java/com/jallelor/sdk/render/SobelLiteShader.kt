/*
 * Builds a ShaderEffect from the default vertex and sobel-lite fragment resources; release() runs
 * applyEdgeDetection once per instance, and later calls do nothing.
 */
package com.jallelor.sdk.render

import android.content.Context
import com.jallelor.sdk.R as ResourceIds
import com.jallelor.sdk.blur.RenderContext
import com.jallelor.sdk.goto_.GlUtils

internal class SobelLiteShader(context: Context, renderContext: RenderContext) : ShaderEffect(renderContext) {
    private var prepared = false

    init {
        programId = GlUtils.createProgramFromResources(
            context, ResourceIds.raw.vertex_default, ResourceIds.raw.fragment_sobel_lite, ResourceIds.raw.vertex_default
        )
    }

    override fun release() {
        applySobel()
    }

    private fun applySobel() {
        if (!prepared) {
            applyEdgeDetection()
            // If applyEdgeDetection throws, prepared stays false and the next release() tries
            // again.
            prepared = true
        }
    }
}
