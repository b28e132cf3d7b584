/*
 * Builds a ShaderEffect whose program is compiled from the crop shader resources at construction;
 * release() only calls the inherited drawFrame().
 */
package com.jallelor.sdk.render

import android.content.Context
import com.jallelor.sdk.R as ResourceIds
import com.jallelor.sdk.blur.RenderContext
import com.jallelor.sdk.goto_.GlUtils

internal class CropShader(context: Context, renderContext: RenderContext) : ShaderEffect(renderContext) {
    init {
        programId = GlUtils.createProgramFromResources(
            context, ResourceIds.raw.vertex_crop, ResourceIds.raw.fragment_crop, ResourceIds.raw.vertex_crop
        )
    }

    override fun release() {
        drawFrame()
    }
}
