package com.jallelor.sdk.goto_

import android.content.res.Resources

/**
 * The display the preview is drawn on (preview.PreviewTransform), and the base the GL scene renderer
 * names (render/GlSceneRenderer, not rebuilt). Called by number like the SDK's other classes (the
 * case is a + b): 2 gives the display's width in pixels, 3 its height.
 */
open class Drawable2 {
    companion object {
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
            val display = Resources.getSystem().displayMetrics
            return when (a + b) {
                2 -> display.widthPixels
                3 -> display.heightPixels
                else -> throw IllegalArgumentException("Drawable2 has no case ${a + b}")
            }
        }
    }
}
