/*
 * Sets up a ShaderEffect whose program is built from the default vertex and normalizing fragment
 * resources when constructed; release() is an empty override, so calling it performs no work.
 */
package com.jallelor.sdk.render

import android.content.Context
import com.jallelor.sdk.R as ResourceIds
import com.jallelor.sdk.blur.RenderContext
import com.jallelor.sdk.goto_.GlUtils

internal class NormalizingShader(context: Context, renderContext: RenderContext) : ShaderEffect(renderContext) {
    init {
        programId = GlUtils.createProgramFromResources(
            context, ResourceIds.raw.vertex_default, ResourceIds.raw.fragment_normalizing, ResourceIds.raw.vertex_default
        )
    }

    override fun release() {
        // does nothing
    }
}
