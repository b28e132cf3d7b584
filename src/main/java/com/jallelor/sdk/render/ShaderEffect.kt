package com.jallelor.sdk.render

import android.opengl.GLES20
import com.jallelor.sdk.blur.RenderContext

/**
 * Base of the render effects: one GL program (built by [com.jallelor.sdk.goto_.GlUtils]) drawn as
 * a full-screen quad over the render context. The steps below are where GL calls leave the process;
 * the GL renderer itself is not rebuilt, so each step issues only the plain GL call it names.
 */
internal abstract class ShaderEffect(protected val renderContext: RenderContext) {
    var programId = 0
    var program: Int
        get() = programId
        set(value) { programId = value }

    open fun release() {}
    open fun onDestroy() {}
    open fun isRunning() = false
    open fun applyUniforms() {}
    open fun usesFrameTexture() = false

    protected fun setupRenderBuffers() = GLES20.glUseProgram(programId)
    protected fun setupVertexData() = GLES20.glUseProgram(programId)
    protected fun prepareBuffers() = GLES20.glUseProgram(programId)
    protected fun linkPrograms() = GLES20.glLinkProgram(programId)
    protected fun linkUniforms() = applyUniforms()
    protected fun bindTextureMaps() = GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
    protected fun bindTextures() = GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
    protected fun setupTextures() = GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
    protected fun prepareTextures() = GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
    protected fun bindVertexData() = GLES20.glUseProgram(programId)
    protected fun createFramebuffers() = GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    protected fun drawQuad() = GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    protected fun drawFrame() { GLES20.glUseProgram(programId); drawQuad() }
    protected fun drawWithProgram() = drawFrame()
    protected fun applyEdgeDetection() = drawFrame()
    protected fun flush() = GLES20.glFlush()
    protected fun pause() = GLES20.glFinish()
    protected fun releaseResources() = GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
}
