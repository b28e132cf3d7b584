package com.jallelor.sdk.blur

/**
 * The texture slots of the effects' samplers (blur/FaceSessionController's tracker): the camera
 * texture on unit 0, the previous frame on unit 1, both of the frame's size.
 */
class Slot : GlUniformSetter() {
    var width = 0
        private set
    var height = 0
        private set

    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    fun bindSamplers(program: Int) {
        setUniform1i(findUniformLocation(program, "sTexture"), 0)
        setUniform1i(findUniformLocation(program, "sFrame"), 1)
    }

    companion object {
        /** Called by number: case 1 sets the size, 0 binds the samplers of a program. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
            val slot = args[0] as Slot
            if (a + b == 1) slot.setSize((args[1] as Number).toInt(), (args[2] as Number).toInt())
            else slot.bindSamplers((args[1] as Number).toInt())
            return null
        }
    }
}
