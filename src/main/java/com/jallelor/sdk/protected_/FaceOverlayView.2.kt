package com.jallelor.sdk.protected_

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.view.ViewGroup
import kotlin.collections.ArraysKt

// This file shows part 3 of 9 of the FaceOverlayView class. This part holds the
// fields and the static helpers that set up stroke and ring paints, the renderer,
// the animator, and the scale factor.
// Members used here, declared in other parts:
//   fun dispatch(args: Array<Any?>, i: Int, i1: Int, i2: Int): Any?
//   inner class OverlayState, with fun dispatch(args: Array<Any?>, i: Int, i1: Int, i2: Int): Any?
//   class ShapePathBuilder
class FaceOverlayView(context: Context) : ViewGroup(context) {

    private var overlayState: OverlayState? = null
    private var progressStart: Float = 0f
    private var currentAngle: Float = 0f
    private var faceBounds: Rect? = null
    private var pathFactory: ShapePathBuilder = ShapePathBuilder()
    private val accentColor2: Int
    private val errorColor: Int
    private val strokePaint: Paint
    private val clearPaint: Paint
    private val arcPaint: Paint
    private val clipPaint: Paint
    private var hsvColors: FloatArray
    private var endPoints: FloatArray

    companion object {


        private fun initStrokePaint(p: Array<Any?>): Any? {

            val paint = p[0] as Paint
            val color = (p[1] as Number).toInt()
            paint.style = Paint.Style.STROKE
            // Width is in pixels and does not scale with screen density.
            paint.strokeWidth = 6f
            paint.strokeCap = Paint.Cap.ROUND
            paint.isAntiAlias = true
            paint.color = color
            return null
        }


        private fun getRingState(p: Array<Any?>): Any? {

            val view = p[0] as FaceOverlayView

            return view.pathFactory
        }


        private fun createRenderer(p: Array<Any?>): Any? {
            val view = p[0] as FaceOverlayView

            // The new state is stored on the view before its own setup runs, so later calls find
            // it even while setup is in progress.
            val state = com.jallelor.sdk.protected_.OverlayState()
            view.overlayState = state

            state.dispatch(arrayOf(state), -783340435, 783340451, System.identityHashCode(state))

            return null
        }


        private fun setRendererVisible(p: Array<Any?>): Any? {
            val view = p[0] as FaceOverlayView

            val visible = p[1] as Boolean

            // Before the renderer is created this returns without effect, so calling it early is
            // harmless.
            val state = view.overlayState ?: return null
            state.dispatch(arrayOf(state, visible), 75677584, -75677575, System.identityHashCode(state))
            return null
        }


        private fun resetDrawing(p: Array<Any?>): Any? {
            val view = p[0] as FaceOverlayView

            view.alpha = 1f
            // ViewGroups skip onDraw by default; this must be false or the overlay never paints.
            view.setWillNotDraw(false)
            dispatch(arrayOf(view), 1385297367, -1385297331, System.identityHashCode(view))
            dispatch(arrayOf(view), 2047266133, -2047266132, System.identityHashCode(view))

            // The arc and clip paints are set up with the same helper as the other strokes, each
            // with its own colour, before the colour arrays are derived from those colours.
            dispatch(arrayOf(view.arcPaint, view.accentColor2), -1597050012, 1597050018, view.accentColor2)
            dispatch(arrayOf(view.clipPaint, view.errorColor), -1597050012, 1597050018, view.errorColor)

            dispatch(arrayOf(view.accentColor2, view.hsvColors), 169438649, -169438621, view.accentColor2)
            dispatch(arrayOf(view.errorColor, view.endPoints), 169438649, -169438621, view.errorColor)

            // The first element of each array seeds the starting progress and angle, so both
            // arrays must be non-empty after the two fills above.
            view.progressStart = ArraysKt.e0(view.hsvColors)
            view.currentAngle = ArraysKt.e0(view.endPoints)

            view.clearPaint.style = Paint.Style.FILL
            view.clearPaint.isAntiAlias = true
            view.clearPaint.color = 0
            // CLEAR mode erases the destination pixels, so a shape drawn with this paint punches a
            // transparent hole through the overlay; the colour value is ignored.
            view.clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

            view.invalidate()
            return null
        }


        private fun getScaleFactor(p: Array<Any?>): Any? {
            val view = p[0] as FaceOverlayView

            // Without known bounds a fixed scale is used.
            val bounds = view.faceBounds ?: return 0.9f
            // Scale is the face box's size along the view's shorter side over that side's length;
            // e.g. a 1080x1920 portrait view with a 972-wide box gives 972/1080 = 0.9. Zero width
            // or height yields infinity or NaN.
            return if (view.width > view.height) {
                bounds.height().toFloat() / view.height
            } else {
                bounds.width().toFloat() / view.width
            }
        }


        private fun getRingPaint(p: Array<Any?>): Any? {

            val view = p[0] as FaceOverlayView
            return view.clipPaint
        }


        private fun applyArcColor(p: Array<Any?>): Any? {

            val view = p[0] as FaceOverlayView
            view.arcPaint.color = Color.HSVToColor(view.hsvColors)
            // Alpha is set after the colour because HSVToColor always returns an opaque colour;
            // 180 of 255 leaves the arc partly see-through.
            view.arcPaint.alpha = 180
            return null
        }


        private fun createAnimatorWithDuration(p: Array<Any?>): Any? {
            val view = p[0] as FaceOverlayView

            val duration = (p[1] as Number).toLong()

            // The cast fails with a ClassCastException if the call returns anything but a
            // ValueAnimator.
            return dispatch(
                arrayOf(view, duration),
                1515901556,
                -1515901551,
                System.identityHashCode(view)
            ) as ValueAnimator
        }


        private fun getStrokePaint(p: Array<Any?>): Any? {

            val view = p[0] as FaceOverlayView
            return view.strokePaint
        }


        private fun updateRenderer(p: Array<Any?>): Any? {
            val view = p[0] as FaceOverlayView

            val overlayState = view.overlayState
            if (overlayState != null) {
                overlayState.dispatch(arrayOf(overlayState), 1053326438, -1053326430, System.identityHashCode(overlayState))
            }

            return null
        }
    }
}
