package com.jallelor.sdk.protected_

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.view.ViewGroup

class FaceOverlayView(context: Context) : ViewGroup(context) {
    /**
     * overlayState and the three fields below it start as null and are only read through the
     * nullable type, so code using them has to cope with their being unset.
     */
    private var overlayState: OverlayState? = null
    private var frameFit = false
    private var faceFound = false
    private var animationEnabled = false
    private var pathBuilder: ShapePathBuilder? = null
    private var frameRect: Rect? = null
    private var screenRect: Rect? = null

    /**
     * Drawing starts enabled, so a new view paints its overlay on the first pass unless this is
     * turned off beforehand.
     */
    private var drawEnabled = true

    /**
     * overlayPath gets a fresh shape at construction, so the draw pass can always hand it to the
     * shape dispatch without a null check.
     */
    private var overlayPath = OverlayShape()
    private var cutout: OverlayShape
    private var progress: OverlayShape
    private var borderPath: Path
    private var clipPath: Path
    private val boundsRect: Rect

    private val progressShadowPaint: Paint
    private val primaryPaint: Paint
    private val cutoutPaint: Paint
    private val progressPaint: Paint
    private val borderPaint: Paint
    private val screenPaint: Paint

    /**
     * The progress value is forwarded unchanged, both inside the argument array and as the last
     * argument.
     */
    private fun applyProgress(progress: Int) {
        dispatch(arrayOf<Any?>(this, progress), -1478015800, 1478015822, progress)
    }

    /**
     * The result is cast to ValueAnimator, so the dispatch for these keys has to return one;
     * anything else throws ClassCastException.
     */
    private fun createAlphaAnimator(from: Float, to: Float, duration: Long): ValueAnimator {
        return dispatch(arrayOf<Any?>(this, from, to, duration), -1851490071, 1851490094,
            System.identityHashCode(this)) as ValueAnimator
    }

    private fun createProgressAnimator(duration: Long): ValueAnimator {
        return dispatch(arrayOf<Any?>(this, duration), 1515901556, -1515901551,
            System.identityHashCode(this)) as ValueAnimator
    }

    companion object {
        // Branch counters shared by the whole class; an unexpected parity throws.
        private var flowSeed = 1
        private var flowCounter = 0

        // Draws the overlay layers for the current mode after the view's own drawing.
        @JvmStatic
        private fun drawOverlay(args: Array<Any?>): Any? {
            // args must hold the view first and the canvas second; the casts fail with
            // ClassCastException if a caller passes them in another order.
            val view = args[0] as FaceOverlayView
            val canvas = args[1] as Canvas
            val i = flowCounter
            val i1 = i or 5
            val i2 = (i1 shl 1) - ((i and 5).inv() and i1)
            flowSeed = i2 % 128
            val shouldDraw: Boolean
            if (i2 % 2 == 0) {
                view.superOnDraw(canvas)
                val enabled = view.drawEnabled
                val i3 = 54 / 0
                shouldDraw = enabled
            } else {
                view.superOnDraw(canvas)
                shouldDraw = view.drawEnabled
            }
            // When drawEnabled is false only the view's own drawing runs and no overlay layer is
            // painted, though the counters below still move on.
            if (shouldDraw) {
                val i3 = flowSeed
                val i4 = i3 and 0x5d
                val i5 = (i3 or 0x5d) and i4.inv()
                val i6 = i4 shl 1
                val i7 = ((i5 or i6) shl 1) - (i5 xor i6)
                flowCounter = i7 % 128
                if (i7 % 2 != 0) {
                    canvas.save()
                    dispatch(arrayOf<Any?>(canvas, view.boundsRect, view.frameRect), 297779520, -297779486,
                        System.currentTimeMillis().toInt())
                    throw NullPointerException()
                }
                // Every overlay layer is drawn between this save and the restore at the end, so
                // the clip set by the following dispatch stays local to this pass.
                canvas.save()
                dispatch(arrayOf<Any?>(canvas, view.boundsRect, view.frameRect), 297779520, -297779486,
                    System.currentTimeMillis().toInt())
                // In animation mode only the clip path and the overlay shape are painted; the
                // screen, cutout and progress layers are left out entirely.
                if (view.animationEnabled) {
                    canvas.drawPath(view.clipPath, view.primaryPaint)
                    val shape = view.overlayPath
                    canvas.drawPath(OverlayShape.dispatch(arrayOf<Any?>(shape), -1908796804, 1908796805,
                        System.identityHashCode(shape)) as Path, view.progressShadowPaint)
                    val i10 = flowCounter
                    val i8 = ((i10 xor 0x55) or (i10 and 0x55)) shl 1
                    val i9 = (i10.inv() and 0x55) or (i10 and 0x55.inv())
                    flowSeed = (i8 - i9) % 128
                } else {
                    // Restoring and saving again drops the clip from the first dispatch, so the
                    // screen rectangle fills the unclipped area before the clip is set once more.
                    canvas.restore()
                    canvas.save()
                    // screenRect must already be set whenever animation is off; a null value
                    // throws here.
                    canvas.drawRect(view.screenRect!!, view.screenPaint)
                    dispatch(arrayOf<Any?>(canvas, view.boundsRect, view.frameRect), 297779520, -297779486,
                        System.currentTimeMillis().toInt())
                    // Cutout and progress appear only once a face is found, and they are painted
                    // before the clip and overlay layers, which therefore lie on top of them.
                    if (view.faceFound) {
                        val i10 = flowSeed
                        flowCounter = ((((i10 xor 0x6d) or (i10 and 0x6d)) shl 1) -
                                ((0x6d and i10.inv()) or (i10 and 0x6d.inv()))) % 128
                        val cutoutShape = view.cutout
                        canvas.drawPath(OverlayShape.dispatch(arrayOf<Any?>(cutoutShape), -1908796804,
                            1908796805, System.identityHashCode(cutoutShape)) as Path, view.cutoutPaint)
                        val progressShape = view.progress
                        canvas.drawPath(OverlayShape.dispatch(arrayOf<Any?>(progressShape), -1908796804,
                            1908796805, System.identityHashCode(progressShape)) as Path, view.progressPaint)
                        val i11 = flowCounter
                        val i12 = i11 and 0x61
                        val i13 = (i11 or 0x61) and i12.inv()
                        val i14 = i12 shl 1
                        flowSeed = ((i13 and i14) + (i13 or i14)) % 128
                    }
                    // frameFit flips the order of the two layers: without a fit the overlay shape
                    // is painted above the clip path, with a fit the clip path is painted last and
                    // covers it.
                    if (!view.frameFit) {
                        val i10 = flowCounter
                        val i11 = i10 and 7
                        val i12 = (i10 or 7) and i11.inv()
                        val i13 = -(-(i11 shl 1))
                        flowSeed = (((i12 or i13) shl 1) - (i12 xor i13)) % 128
                        canvas.drawPath(view.clipPath, view.primaryPaint)
                        val shape = view.overlayPath
                        canvas.drawPath(OverlayShape.dispatch(arrayOf<Any?>(shape), -1908796804,
                            1908796805, System.identityHashCode(shape)) as Path, view.progressShadowPaint)
                        val i14 = flowCounter
                        flowSeed = ((i14 xor 0x79) + ((i14 and 0x79) shl 1)) % 128
                    } else {
                        val shape = view.overlayPath
                        canvas.drawPath(OverlayShape.dispatch(arrayOf<Any?>(shape), -1908796804,
                            1908796805, System.identityHashCode(shape)) as Path, view.progressShadowPaint)
                        canvas.drawPath(view.clipPath, view.primaryPaint)
                        val i10 = flowCounter
                        val i8 = (i10 or 0x7d) shl 1
                        val i9 = i10 xor 0x7d
                        flowSeed = (i8 - i9) % 128
                    }
                }
                // The border is painted last in every mode so no other layer covers it, and the
                // restore after it balances the save made before the first layer.
                canvas.drawPath(view.borderPath, view.borderPaint)
                canvas.restore()
                flowSeed = (flowCounter + 21) % 128
            }
            val i3 = flowCounter
            val i4 = (i3 and 0x5d.inv()) or (i3.inv() and 0x5d)
            val i5 = (i3 and 0x5d) shl 1
            val i6 = (i4 and i5) + (i5 or i4)
            flowSeed = i6 % 128
            if (i6 % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        @JvmStatic
        private fun releasePath(args: Array<Any?>): Any? {
            // Only args[0] is read, and it must be the view.
            val view = args[0] as FaceOverlayView
            val i = flowSeed
            val i1 = ((i and 0x43.inv()) or (i.inv() and 0x43)) + ((i and 0x43) shl 1)
            val i2 = i1 % 128
            flowCounter = i2
            val builder: ShapePathBuilder?
            if (i1 % 2 != 0) {
                builder = view.pathBuilder
                val i3 = 51 / 0
            } else {
                builder = view.pathBuilder
            }
            // A null builder is skipped, so this is a no-op for the builder when none has been set
            // yet.
            if (builder != null) {
                val i3 = (i2 and 0x4f.inv()) or (i2.inv() and 0x4f)
                val i4 = -(-((i2 and 0x4f) shl 1))
                flowSeed = ((i3 and i4) + (i4 or i3)) % 128
                ShapePathBuilder.dispatch(arrayOf<Any?>(builder), 1865629036, -1865629033,
                    System.identityHashCode(builder))
                val i5 = flowCounter
                val i6 = (i5 or 0x47) shl 1
                val i7 = -(i5 xor 0x47)
                flowSeed = ((i6 and i7) + (i6 or i7)) % 128
            }
            val state = view.overlayState
            val i3 = flowCounter
            val i4 = (i3 and 0x67) + (i3 or 0x67)
            flowSeed = i4 % 128
            if (i4 % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        @JvmStatic
        fun getDrawStep(view: FaceOverlayView): Int {
            return dispatch(arrayOf<Any?>(view), -228313788, 228313826, System.currentTimeMillis().toInt()) as Int
        }

        @JvmStatic
        fun getProgressValue(view: FaceOverlayView): Int {
            return dispatch(arrayOf<Any?>(view), 387121380, -387121356, System.currentTimeMillis().toInt()) as Int
        }

        @JvmStatic
        private fun setPaintAlpha(paint: Paint, alpha: Int) {
            dispatch(arrayOf<Any?>(paint, alpha), -1597050012, 1597050018, alpha)
        }

        @JvmStatic
        private fun clipCanvas(canvas: Canvas, bounds: Rect, frame: Rect?) {
            dispatch(arrayOf<Any?>(canvas, bounds, frame), 297779520, -297779486, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun setOverlayPath(view: FaceOverlayView, path: Path) {
            dispatch(arrayOf<Any?>(view, path), 1449211424, -1449211421, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun getCutoutPaint(view: FaceOverlayView): Paint {
            return dispatch(arrayOf<Any?>(view), 1416654798, -1416654778, System.currentTimeMillis().toInt()) as Paint
        }

        @JvmStatic
        fun getScreenPaint(view: FaceOverlayView): Paint {
            return dispatch(arrayOf<Any?>(view), -94549336, 94549366, System.currentTimeMillis().toInt()) as Paint
        }

        @JvmStatic
        fun getPrimaryPaint(view: FaceOverlayView): Paint {
            return dispatch(arrayOf<Any?>(view), -935734920, 935734933, System.currentTimeMillis().toInt()) as Paint
        }

        @JvmStatic
        fun progressAnimatorOf(view: FaceOverlayView, duration: Long): ValueAnimator {
            return dispatch(arrayOf<Any?>(view, duration), -946782093, 946782109,
                System.currentTimeMillis().toInt()) as ValueAnimator
        }

        @JvmStatic
        fun resetOverlay(view: FaceOverlayView) {
            dispatch(arrayOf<Any?>(view), -1601609672, 1601609701, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun getOverlayPath(view: FaceOverlayView): OverlayShape {
            return dispatch(arrayOf<Any?>(view), 2122997836, -2122997828,
                System.currentTimeMillis().toInt()) as OverlayShape
        }
    }
}
