package com.jallelor.sdk.goto_

import android.content.Context
import com.jallelor.sdk.gl.FlowOwner

/** The render effects' program loader: the GL program loader built as [FlowOwner] (gl/). */
internal object GlUtils {
    fun createProgramFromRaw(context: Context, vertex: Int, fragment: Int): Int =
        FlowOwner.createProgramFromRaw(context, vertex, fragment)

    /** The effects pass their vertex shader twice; the program is built from the first pair. */
    fun createProgramFromResources(context: Context, vertex: Int, fragment: Int, @Suppress("UNUSED_PARAMETER") vertex2: Int): Int =
        FlowOwner.createProgramFromRaw(context, vertex, fragment)
}
