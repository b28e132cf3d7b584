package com.jallelor.sdk.blur

/** Holds a blend factor and uploads it as a shader uniform. */
class BlendState : GlUniformSetter() {

    /** Stores the amount of shader blending to apply. */
    private var blendAlpha = 0.75f

    /** Updates the stored blend factor. */
    fun setBlendAlpha(alpha: Float) = storeBlendAlpha(alpha)

    /** Uploads the stored blend factor to a shader program. */
    fun applyBlend(programHandle: Int) = drawBlend(programHandle)

    /**
     * Until setBlendAlpha is called, applyBlend uploads the default of 0.75.
     */
    companion object {
        /** Called by number (blur/FaceSessionController): case 0 uploads into a program, 1 sets the factor. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
            val state = args[0] as BlendState
            if (a + b == 0) state.applyBlend((args[1] as Number).toInt()) else state.setBlendAlpha((args[1] as Number).toFloat())
            return null
        }

        /** Stores the current blend alpha for later shader upload. */
        private inline fun BlendState.storeBlendAlpha(alpha: Float) {
            // The value is stored as given, without clamping, and reaches the shader only on the
            // next applyBlend.
            blendAlpha = alpha
        }

        /** Sends the cached blend alpha to the given shader program. */
        private inline fun BlendState.drawBlend(programHandle: Int) = setUniform1f(
            findUniformLocation(programHandle, "blendAlpha"),
            blendAlpha
        )
    }
}
