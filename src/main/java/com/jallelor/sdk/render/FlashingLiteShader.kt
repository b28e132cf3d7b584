/*
 * Sets up a ShaderEffect from the default vertex and flashing-lite fragment resources; each
 * release() draws a quad and flushes, linking programs first only on the first call.
 */
package com.jallelor.sdk.render

import android.content.Context
import com.jallelor.sdk.R as ResourceIds
import com.jallelor.sdk.blur.RenderContext
import com.jallelor.sdk.goto_.GlUtils

internal class FlashingLiteShader(context: Context, renderContext: RenderContext) : ShaderEffect(renderContext) {
    private var prepared = false

    init {
        programId = GlUtils.createProgramFromResources(
            context, ResourceIds.raw.vertex_default, ResourceIds.raw.fragment_flashing_lite, ResourceIds.raw.vertex_default
        )
    }

    override fun release() {
        applyFlashing()
    }

    private fun applyFlashing() {
        val that = this
        // prepared is per instance, so linking runs once for each shader object.
        if (!prepared) {
            linkPrograms()
            that.prepared = true
        }
        drawQuad()
        flush()
    }
}
