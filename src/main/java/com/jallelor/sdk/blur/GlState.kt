package com.jallelor.sdk.blur

import android.opengl.GLES20

/** The GL state a renderer binds its program into before its first draw. */
internal class GlState {
    fun bind(program: Int) = GLES20.glUseProgram(program)
}
