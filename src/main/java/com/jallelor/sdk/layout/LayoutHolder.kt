/*
 * Inflates the capture screen's layout and looks up its child views by id, so callers hold typed
 * references instead of searching the tree. A holder is made only through inflate, which passes
 * the inflated root to the private constructor. The property initializers then call findViewById
 * in declaration order, so each id must exist in that layout with a matching view type, or
 * construction fails.
 */
package com.jallelor.sdk.layout

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jallelor.sdk.R
import com.jallelor.sdk.effects.BlurOverlayView
import com.jallelor.sdk.protected_.FaceOverlayView
import com.jallelor.sdk.protected_.RectOverlayView
import com.jallelor.sdk.protected_.ShimmerView

/**
 * The capture screen's views (layout jallelor__activity_capture). The root is read by number like
 * the SDK's other classes: the case is a + b.
 */
class LayoutHolder private constructor(val view: FrameLayout) {
    /**
     * Each lookup runs once. An id that is not found gives null, which the non-null property type
     * rejects with an exception.
     */
    val previewImage: ImageView = view.findViewById(R.id.jallelor__preview_image)
    val surface: RectOverlayView = view.findViewById(R.id.jallelor__surface)
    val blurOverlay: BlurOverlayView = view.findViewById(R.id.jallelor__blur_overlay)
    val faceOverlay: FaceOverlayView = view.findViewById(R.id.jallelor__face_overlay)
    val shimmerView: ShimmerView = view.findViewById(R.id.jallelor__shimmer)
    val header: FrameLayout = view.findViewById(R.id.jallelor__header)
    val statusText: AppCompatTextView = view.findViewById(R.id.jallelor__status_text)
    val labelText: AppCompatTextView = view.findViewById(R.id.jallelor__label_text)
    val labelView: AppCompatTextView = view.findViewById(R.id.jallelor__label)
    val previewView: ImageView = view.findViewById(R.id.jallelor__preview)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutHolder =
            LayoutHolder(inflater.inflate(R.layout.jallelor__activity_capture, null, false) as FrameLayout)

        // Only a + b equal to 4 returns the root view; any other sum returns null instead of
        // throwing.
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? =
            if (a + b == 4) (args[0] as LayoutHolder).view else null
    }
}
