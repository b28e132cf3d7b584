package com.jallelor.sdk.blur

/** Holds window bounds and uploads them with a threshold value as shader uniforms. */
class ThresholdWindow : GlUniformSetter() {

    /** Stores the window bounds uploaded to the shader. */
    private var windowBounds = floatArrayOf()

    /** Uploads the threshold constant and window bounds to a shader program. */
    fun refreshWindow(programHandle: Int) {
        // The threshold uploaded here is always 1, whatever the stored bounds are.
        setUniform1f(findUniformLocation(programHandle, "threshold"), 1f)
        // setWindowBounds must run first, because the bounds start empty and reading index 0 would
        // throw.
        setUniform2fv(
            findUniformLocation(programHandle, "uWindow"),
            windowBounds[0], windowBounds[1],
        )
    }

    /** Stores the window bounds from the given width and height. */
    fun setWindowBounds(width: Int, height: Int) {
        windowBounds = floatArrayOf(width.toFloat(), height.toFloat())
    }

    companion object {
        /** Called by number (blur/FaceSessionController): case 0 sets the window, 1 uploads into a program. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
            val window = args[0] as ThresholdWindow
            if (a + b == 0) window.setWindowBounds((args[1] as Number).toInt(), (args[2] as Number).toInt())
            else window.refreshWindow((args[1] as Number).toInt())
            return null
        }
    }
}
