package com.jallelor.sdk.protected_

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.ViewGroup

class FaceOverlayView internal constructor(context: Context) : ViewGroup(context) {

    private var isActive: Boolean = false

    @get:JvmName("getScreenRect")
    var screenRect: Rect? = null
        private set

    private var overlayStyle: OverlayStyle

    private val primaryPaint: Paint

    private val tintPaint: Paint

    // Hue, saturation and value used for the tint paint
    private var hsv: FloatArray

    private var progress: Float = 0f

    companion object {

        // Runs the operation selected by selector + offset; seed does not affect the choice.
        @JvmStatic
        fun dispatch(os: Array<Any?>, selector: Int, offset: Int, seed: Int): Any? {
            var result: Any? = null
            // The operation is chosen by the Int sum of selector and offset, so every caller
            // passes a pair that adds up to one case. For example, -1904948068 + 1904948072 = 4
            // runs updateGeometryImpl. Any sum with no case falls through to the tint branch.
            when (selector + offset) {
                1 -> result = setupPaintsImpl(os)
                2 -> result = updateProgressImpl(os)
                3 -> result = initPaths(os)
                4 -> result = updateGeometryImpl(os)
                5 -> result = drawForeground(os)
                6 -> result = animateColor(os)
                7 -> result = releaseAnimators(os)
                8 -> result = drawBackground(os)
                9 -> result = createColorAnimator(os)
                10 -> result = updateShader(os)
                11 -> result = cancelAnimationsImpl(os)
                12 -> result = refreshPathsImpl(os)
                13 -> result = clearState(os)
                // Starts a scan by restarting progress at 0.3, the lowest value case 32 produces,
                // then sets the primary paint color to -1 through case 22, since -1478015800 +
                // 1478015822 = 22.
                14 -> {
                    val view = os[0] as FaceOverlayView
                    view.progress = 0.3f
                    view.isActive = true
                    dispatch(arrayOf<Any?>(view, -1), -1478015800, 1478015822, -1)
                }
                15 -> result = setDimmedImpl(os)
                16 -> result = scheduleRedraw(os)
                17 -> result = applyStyle(os)
                18 -> result = drawImpl(os)
                19 -> result = resetOverlayImpl(os)
                20 -> result = computeBounds(os)
                21 -> {
                    val view = os[0] as FaceOverlayView
                    result = view.overlayStyle
                }
                22 -> {
                    val view = os[0] as FaceOverlayView
                    val color = (os[1] as Number).toInt()
                    view.primaryPaint.color = color
                    view.invalidate()
                }
                23 -> result = createProgressAnimator(os)
                24 -> result = updateDimensions(os)
                // The size arguments are cast but not used, so a non-Number there still fails.
                // Geometry is then rebuilt through case 4.
                25 -> {
                    val view = os[0] as FaceOverlayView
                    (os[1] as Number).toInt()
                    (os[2] as Number).toInt()
                    (os[3] as Number).toInt()
                    (os[4] as Number).toInt()
                    dispatch(arrayOf<Any?>(view), -1904948068, 1904948072, System.identityHashCode(view))
                }
                26 -> result = resolveColorImpl(os)
                // Stretches every child over the whole view. screenRect is set only on the first
                // layout, so later size changes leave it unchanged.
                27 -> {
                    val view = os[0] as FaceOverlayView
                    os[1] as Boolean
                    (os[2] as Number).toInt()
                    (os[3] as Number).toInt()
                    (os[4] as Number).toInt()
                    (os[5] as Number).toInt()
                    val childCount = view.childCount
                    for (index in 0 until childCount) {
                        view.getChildAt(index).layout(0, 0, view.width, view.height)
                    }
                    if (view.screenRect == null) {
                        view.screenRect = Rect(0, 0, view.width, view.height)
                    }
                }
                // Writes into the array it is given, which must hold at least three floats.
                28 -> {
                    // Converts a color into hue, saturation and value
                    val color = (os[0] as Number).toInt()
                    val target = os[1] as FloatArray
                    Color.RGBToHSV(Color.red(color), Color.green(color), Color.blue(color), target)
                }
                29 -> result = updateOverlayStyle(os)
                30 -> result = applyAttributes(os)
                31 -> result = forwardColor(os)
                32 -> {
                    val view = os[0] as FaceOverlayView
                    val fraction = (os[1] as Number).toFloat()
                    val duration = (os[2] as Number).toLong()
                    // Progress is mapped into the range 0.3 to 1
                    val target = 0.3f + fraction * 0.7f
                    // Case 23 (-1851490071 + 1851490094) builds an animator from the current
                    // progress to the target. It must be built before progress is overwritten
                    // below, or it would start at the target.
                    val animator = dispatch(arrayOf<Any?>(view, view.progress, target, duration), -1851490071,
                            1851490094, System.identityHashCode(view)) as ValueAnimator
                    // The end listener is added only when the target is exactly 1.0f.
                    if (target == 1.0f) {
                        animator.addListener(ProgressEndListener(view))
                    }
                    view.progress = target
                    animator.start()
                }
                33 -> result = drawShape(os)
                // Both rects must be non-null, and a source with zero width or height divides by
                // zero.
                34 -> {
                    // Scales and moves the canvas so that the source rect lands on the target rect
                    val canvas = os[0] as Canvas
                    val source = os[1] as Rect?
                    val target = os[2] as Rect?
                    val scaleX = target!!.width().toFloat() / source!!.width()
                    val scaleY = target.height().toFloat() / source.height()
                    val sourceHalfWidth = source.width() / 2
                    val sourceHalfHeight = source.height() / 2
                    val targetHalfWidth = target.width() / 2
                    val targetHalfHeight = target.height() / 2
                    canvas.translate(targetHalfWidth - sourceHalfWidth * scaleX + target.left,
                            targetHalfHeight - sourceHalfHeight * scaleY + target.top)
                    canvas.scale(scaleX, scaleX)
                }
                35 -> {
                    val view = os[0] as FaceOverlayView
                    view.isActive = false
                }
                36 -> result = updateColorsImpl(os)
                37 -> result = forwardActiveState(os)
                38 -> result = buildPath(os)
                39 -> result = computeRatioImpl(os)
                else -> {
                    val view = os[0] as FaceOverlayView
                    view.tintPaint.color = Color.HSVToColor(view.hsv)
                    view.tintPaint.alpha = 180
                }
            }
            return result
        }
    }

    /**
     * Runs case 12.
     */
    private fun refreshPaths() {
        dispatch(arrayOf<Any?>(this), -1244752342, 1244752354, System.identityHashCode(this))
    }

    /**
     * Runs case 1.
     */
    private fun setupPaints() {
        dispatch(arrayOf<Any?>(this), 2047266133, -2047266132, System.identityHashCode(this))
    }

    /**
     * Runs case 36.
     */
    private fun updateColors() {
        dispatch(arrayOf<Any?>(this), 1385297367, -1385297331, System.identityHashCode(this))
    }

    /**
     * Runs case 39, which must return a Float or the cast fails.
     */
    private fun computeRatio(): Float {
        return dispatch(arrayOf<Any?>(this), 1239133149, -1239133110, System.identityHashCode(this)) as Float
    }

    /**
     * Runs case 26, which must return an Int.
     */
    private fun resolveColor(): Int {
        return dispatch(arrayOf<Any?>(this), -916725207, 916725233, System.identityHashCode(this)) as Int
    }

    private fun updateGeometry() {
        dispatch(arrayOf<Any?>(this), -1904948068, 1904948072, System.identityHashCode(this))
    }

    /**
     * Runs case 11.
     */
    private fun cancelAnimations() {
        dispatch(arrayOf<Any?>(this), -433344492, 433344503, System.identityHashCode(this))
    }

    /**
     * The pair sums to 0, which has no case, so this takes the else branch.
     */
    private fun applyTintColor() {
        dispatch(arrayOf<Any?>(this), -994521610, 994521610, System.identityHashCode(this))
    }

    /**
     * Runs case 15.
     */
    fun setDimmed(dim: Boolean) {
        dispatch(arrayOf<Any?>(this, dim), -211545959, 211545974, System.identityHashCode(this))
    }

    /**
     * Runs case 18.
     */
    override fun onDraw(canvas: Canvas) {
        dispatch(arrayOf<Any?>(this, canvas), 103715540, -103715522, System.identityHashCode(this))
    }

    /**
     * Runs case 27. The last argument does not affect which case runs.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        dispatch(arrayOf<Any?>(this, changed, l, t, r, b), 1512747328, -1512747301, l)
    }

    /**
     * Runs case 25, which ignores the sizes and rebuilds geometry.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        dispatch(arrayOf<Any?>(this, w, h, oldw, oldh), -1096918436, 1096918461, w)
    }

    /**
     * Runs case 2.
     */
    fun updateProgress(value: Float) {
        dispatch(arrayOf<Any?>(this, value), 989304053, -989304051, System.identityHashCode(this))
    }

    /**
     * Runs case 14.
     */
    fun startScan() { dispatch(arrayOf<Any?>(this), -1621263964, 1621263978, System.identityHashCode(this)) }

    /**
     * Runs case 19.
     */
    fun resetOverlay() {
        dispatch(arrayOf<Any?>(this), 5569385, -5569366, System.identityHashCode(this))
    }

}
