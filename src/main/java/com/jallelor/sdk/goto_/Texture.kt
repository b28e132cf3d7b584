package com.jallelor.sdk.goto_

import android.opengl.GLES20

/**
 * An offscreen RGBA texture of width x height, made on the given texture unit, with the framebuffer
 * render/GlSceneRenderer draws its passes into. Called by number (the case is a + b): 0 gives the
 * height, 4 the width, 2 the texture's id, 3 draws into it, 1 draws to the screen again.
 */
class Texture(private val width: Int, private val height: Int, unit: Int) {
    private val textureId: Int
    private val framebufferId: Int

    init {
        val ids = IntArray(1)
        GLES20.glActiveTexture(unit)
        GLES20.glGenTextures(1, ids, 0)
        textureId = ids[0]
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glGenFramebuffers(1, ids, 0)
        framebufferId = ids[0]
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId)
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D, textureId, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    companion object {
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? = when (a + b) {
            0 -> (args[0] as Texture).height
            4 -> (args[0] as Texture).width
            2 -> (args[0] as Texture).textureId
            3 -> GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, (args[0] as Texture).framebufferId)
            1 -> GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            else -> throw IllegalArgumentException("Texture has no case ${a + b}")
        }
    }
}
