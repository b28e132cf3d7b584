/*
 * Acts as a one-argument Kotlin function that rebuilds an overlay shape for a number and redraws
 * the view. A call to invoke goes through dispatch to setProgress, and setProgress goes through
 * dispatch again to invalidatePath. invalidatePath gets the host's ShapePathBuilder, has it build
 * a Path for the value, and passes that Path to the host.
 */
package com.jallelor.sdk.protected_

import android.graphics.Path
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/** PathInvalidateAction — builds a Path for an animated value, hands it to the owner and redraws it. */
internal class PathInvalidateAction(private val host: FaceOverlayView) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? { return dispatch(arrayOf(this, p1), -378568235, 378568236, System.identityHashCode(this)) }
    private fun invalidatePath(p1: Float) {
        val child = FaceOverlayView.dispatch(arrayOf(host), 1535822710, -1535822701, System.currentTimeMillis().toInt()) as ShapePathBuilder
        val d = ShapePathBuilder.dispatch(arrayOf(child, p1), 1142318499, -1142318493, System.identityHashCode(child)) as Path
        FaceOverlayView.dispatch(arrayOf(host, d), 1449211424, -1449211421, System.currentTimeMillis().toInt())
        // This must come after the Path is handed over, otherwise the view keeps drawing the
        // previous shape until some other redraw happens.
        host.invalidate()
    }
    fun setProgress(p1: Float) { dispatch(arrayOf(this, p1), -1351392566, 1351392566, System.identityHashCode(this)) }

    companion object {
        private var cycleOffset: Int = 0
        private var sequenceState: Int = 1
        fun dispatch(p0: Array<Any?>, p1: Int, p2: Int, p3: Int): Any? {
            val notP1 = p1.inv(); val notP2 = p2.inv(); val notP3 = p3.inv(); val orP1P2 = p1 or p2; val andCmp = (p2 or notP3).inv()
            // Selector: evaluates to 1 for invoke(), anything else for setProgress()
            return when (p1 * 85 + p2 * 85 + ((notP1 or notP3).inv() or (notP1 or notP2).inv() or (notP2 or notP3).inv() or (orP1P2 or p3).inv()) * -84 + (p1 or (p3 or notP2).inv() or andCmp) * -84 + (orP1P2.inv() or andCmp) * 84) {
                // Any Number is accepted and converted to Float, and a non-number argument throws
                // ClassCastException. The invoke route returns Unit as the function result, while
                // the setProgress route returns null.
                1 -> (p0[0] as PathInvalidateAction).let { h -> h.setProgress((p0[1] as Number).toFloat()); Unit }
                else -> (p0[0] as PathInvalidateAction).let { h -> h.invalidatePath((p0[1] as Number).toFloat()); null }
            }
        }
        init { cycleOffset = 0; sequenceState = 1 }
    }
}
