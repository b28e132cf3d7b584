/*
 * Draws a face-capture overlay: a dimmed screen with a shape cleared out of it, stroked outlines
 * and a progress arc, all drawn in a 300 by 400 shape space that is scaled into a frame centred in
 * the view. Almost every member forwards to a companion dispatch that runs the case numbered by
 * the sum of its two integer keys, so onDraw's 103715540 and -103715522 land in case 18;
 * OverlayState and ProgressController route their own calls the same way. Construction resets
 * paints and colours (case 12), onSizeChanged recomputes the frame (cases 25 and 4), onLayout
 * sizes the children and screenRect (case 27), and onDraw then paints the layers (case 18).
 * Colour, progress and outline animators built here, through AnimatorUtils and in the inner
 * controllers, change the shared paints, paths and progress field and invalidate the view so the
 * next draw picks the change up.
 */
package com.jallelor.sdk.protected_

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.jallelor.sdk.utils.AnimatorUtils
import kotlin.jvm.internal.Ref
import kotlin.math.floor

class FaceOverlayView(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    /**
     * Created by resetOverlay (case 19), which also starts its animator set; cases 11 and 37 do
     * nothing while it is null, and AnimationController.finishAnimation tests it for null before
     * reading it.
     */
    private var overlayState: OverlayState? = null
    private var bounds: RectF? = null
    private var ready = false
    /**
     * Hue of accentColor, from 0 to 360, copied out of hsvColors by resetDrawing after case 28 has
     * filled that array.
     */
    private var progressStart = 0f
    private var highlighted = false
    /**
     * Hue of errorColor, copied out of endPoints by resetDrawing in the same way as progressStart.
     */
    private var currentAngle = 0f
    private var isAnimating = false
    /**
     * Built by runWithCallback (case 33) the first time that case runs; once it is set, later
     * calls to case 33 build and start nothing.
     */
    private var callbackScheduler: ProgressController? = null
    private var clipBounds: Rect? = null
    /**
     * When false, case 18 still lets the ViewGroup draw itself but skips every overlay layer, the
     * border included.
     */
    private var drawEnabled = true

    /**
     * Outline builder exposed as faceTraceOutlinePath and shapePathBuilder and returned by case 9;
     * ProgressController.applyProgressStep passes it an offset pair and a scale value through
     * ShapePathBuilder's dispatch on every step of its 1 to 2 animator.
     */
    private var pathFactory = ShapePathBuilder()
    /**
     * Returned by case 8 (getOverlayPath); set up with 0 and -6 through the same ShapePathBuilder
     * key pair that applyProgressStep uses for its two offsets.
     */
    private var shapeBuilder = ShapePathBuilder().also {
        ShapePathBuilder.dispatch(arrayOf<Any?>(it, 0f, -6f), -2061415868, 2061415870, System.identityHashCode(it))
    }

    /**
     * Set up like shapeBuilder but with 6 in place of -6.
     */
    private var startPathBuilder = ShapePathBuilder().also {
        ShapePathBuilder.dispatch(arrayOf<Any?>(it, 0f, 6f), -2061415868, 2061415870, System.identityHashCode(it))
    }

    private var progressPath = Path()
    /**
     * A Path taken from pathFactory with the key pair that case 18 also uses to turn each builder
     * into the Path it draws.
     */
    private var maskPath = ShapePathBuilder.dispatch(
        arrayOf<Any?>(pathFactory), -1908796804, 1908796805, System.identityHashCode(pathFactory)
    ) as Path
    /**
     * The shape space every builder lives in: case 4 copies it into boundsRect and gives frameRect
     * the same 3 to 4 proportions, and applyProgressStep keeps shapes centred on its middle, (150,
     * 200).
     */
    private val shapeDefaultBounds = Rect(0, 0, 300, 400)
    private var foregroundColor: Int = Color.WHITE
    /**
     * End colour of case 5's animator, of ProgressController case 4 and of AnimationController's
     * pulses, and the colour arcPaint holds after case 12.
     */
    private var accentColor = Color.parseColor("#01AC41")
    private val successColor = Color.parseColor("#1703fc")
    /**
     * Set on clipPaint, the cut-out outline paint, by case 12; its hue becomes currentAngle.
     */
    private val errorColor = Color.parseColor("#9c0e0e")

    /**
     * Aliased as primaryPaint, fillPaint and paint; case 22 recolours it, AnimationController
     * animates its colour, and case 1 makes it a 6 px square-capped stroke in foregroundColor.
     */
    internal val strokePaint = Paint()
    /**
     * Exposed to the draw pass as progressShadowPaint; case 12 makes it a CLEAR fill, drawn over
     * overlayPath in case 18 to erase what lies beneath.
     */
    private val clearPaint = Paint()
    private val shadowPaint = Paint()
    /**
     * Exposed as progressPaint; case 12 leaves it a 6 px round-capped stroke in accentColor, used
     * for progressOutline.
     */
    private val arcPaint = Paint()
    /**
     * Exposed as cutoutPaint; case 12 gives it the same round 6 px stroke in errorColor, used for
     * the cut-out outline.
     */
    private val clipPaint = Paint()
    private val fadePaint = Paint()
    private val borderPaint = Paint()

    /**
     * Receives accentColor's hue, saturation and value from case 28; case 36 turns it back into a
     * colour for arcPaint.
     */
    private var hsvColors = FloatArray(3)
    /**
     * Receives errorColor's hue, saturation and value from case 28.
     */
    private var endPoints = FloatArray(3)

    private var alphaFactor = 0.3f
    private var attached = true

    // Semi-transparent black drawn behind the existing content
    private val dimPaint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#4D000000")
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
    }
    /**
     * When set, case 39 derives the frame scale from its size; while null that case returns a
     * fixed 0.9.
     */
    private var faceBounds: Rect? = null

    /**
     * Chooses the layer order in case 18's non-animated branch: false strokes clipPath and then
     * clears overlayPath over it, true clears first so the whole stroke stays visible.
     */
    private var frameFit = false
    /**
     * When true, case 18's non-animated branch also draws the cut-out and progress outlines.
     */
    private var faceFound = false
    /**
     * When true, case 18 skips the scrim and outlines and draws just the stroked clipPath and the
     * cleared overlayPath.
     */
    private var animationEnabled = false
    /**
     * Handed to ShapePathBuilder's dispatch by case 29 when it is not null.
     */
    private var pathBuilder: ShapePathBuilder? = null
    /**
     * Target box for case 34; null until case 4 has run, which happens on the first size change.
     */
    private var frameRect: Rect? = null


    /**
     * overlayPath, cutout and progressOutline are turned into Paths on every draw by case 18 and
     * drawn with clearPaint, clipPaint and arcPaint in that order of mention.
     */
    private var overlayPath = ShapePathBuilder()
    private var cutout = ShapePathBuilder()
    private var progressOutline = ShapePathBuilder()
    private var borderPath = Path()
    /**
     * The stroked outline drawn with primaryPaint; replaced wholesale by setOverlayPath (case 3)
     * and by the internal path setter.
     */
    private var clipPath = Path()
    /**
     * Source box for case 34, reset to shapeDefaultBounds whenever case 4 runs.
     */
    private val boundsRect = Rect()

    // The draw pass's names for the paints above, as the view's accessors read them (getScreenPaint
    // = shadowPaint, getPrimaryPaint = strokePaint, getCutoutPaint = clipPaint): the mask shape is
    // cleared out of the scrim, and the progress arc is the accent stroke.
    private val progressShadowPaint get() = clearPaint
    private val primaryPaint get() = strokePaint
    private val cutoutPaint get() = clipPaint
    private val progressPaint get() = arcPaint
    private val screenPaint get() = shadowPaint

    /**
     * Set by startScan (case 14) and cleared by case 35.
     */
    private var isActive: Boolean = false

    /**
     * Filled with the view's bounds by onLayout (case 27) only while it is null, so later layouts
     * at a new size keep the first rectangle; case 18's non-animated branch reads it with !!, so a
     * layout pass must come before that draw.
     */
    @get:JvmName("getScreenRect")
    var screenRect: Rect? = null
        private set

    /**
     * Returned as is by case 21.
     */
    private var overlayStyle = ShapePathBuilder()


    /**
     * Coloured from hsv at alpha 180 of 255 by applyTintColor, whose key sums to 0 and so falls
     * into the dispatch's else branch.
     */
    private val tintPaint = Paint()

    // Hue, saturation and value used for the tint paint
    private var hsv = FloatArray(3)

    /**
     * Fraction the progress animations work from: startScan sets 0.3, case 32 maps its input into
     * 0.3 to 1, and updateProgress (case 2) stores the raw value it is given.
     */
    private var progress: Float = 0f

    // Read by AnimationController: the traced outline and its colours
    private val faceTraceOutlinePath get() = pathFactory
    private val paint get() = strokePaint
    private val pinwheelGlowColor get() = accentColor
    private val faceColor get() = foregroundColor
    /**
     * Both getters read the same overlayState with !!, so they throw when it is null;
     * finishAnimation checks for null before using either.
     */
    private val primaryState get() = overlayState!!
    private val secondaryState get() = overlayState!!
    internal val fillPaint get() = primaryPaint

    // Read by PaintAlphaLambda (the dim overlay fades with the stroke) and PathUpdateLambda
    internal val overlayPaint get() = dimPaint
    internal val shapePathBuilder get() = pathFactory
    /**
     * Alias of clipPath so the path callbacks can replace the stroked outline.
     */
    internal var path: Path
        get() = clipPath
        set(value) { clipPath = value }

    internal fun refreshState() = invalidate()

    // Swept by AnimationController's idle animator: the traced outline is drawn up to this length.
    var pathDrawnLength = 0f
        set(value) {
            field = value
            // Turns the drawn length into a fraction of the whole outline: 250 of an outline 1000
            // long passes 0.25. An outline of length 0 gives 0/0, which is NaN in float
            // arithmetic.
            PathUpdateLambda(this).applyFraction(value / faceTraceOutlinePath.length())
        }

    /**
     * Built on first access, so the idle animator's end value is the outline length at that
     * moment; a later change to the outline does not change that range.
     */
    val animationController by lazy {
        AnimationController()
    }

    /**
     * Key -1478015800 + 1478015822 = 22: sets primaryPaint to the given colour int and redraws.
     */
    private fun applyProgress(progress: Int) {
        dispatch(arrayOf<Any?>(this, progress), -1478015800, 1478015822, progress)
    }

    /**
     * Key 23: an AnimatorUtils animator from from to to whose per-frame callback ignores the value
     * and only invalidates the view.
     */
    private fun createAlphaAnimator(from: Float, to: Float, duration: Long): ValueAnimator {
        return dispatch(arrayOf<Any?>(this, from, to, duration), -1851490071, 1851490094,
            System.identityHashCode(this)) as ValueAnimator
    }

    /**
     * Key 5: an ArgbEvaluator animator from foregroundColor to accentColor that recolours
     * primaryPaint through case 22 on every frame.
     */
    private fun createProgressAnimator(duration: Long): ValueAnimator {
        return dispatch(arrayOf<Any?>(this, duration), 1515901556, -1515901551,
            System.identityHashCode(this)) as ValueAnimator
    }

    companion object {
        // Control-flow state shared by every dispatched member
        private var predicateSeed = 1
        private var predicateValue = 0

        init {
            val seed = predicateSeed
            val masked = seed and 0x15
            val mixed = (seed or 0x15) and masked.inv()
            val shifted = -(-(masked shl 1))
            val next = (mixed and shifted) + (mixed or shifted)
            predicateValue = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }

        /**
         * Case 30 (getScreenPaint): returns shadowPaint, the scrim paint whose colour init copies
         * from dimPaint.
         */
        @JvmStatic
        private fun getShadowPaint(os: Array<Any?>): Any? {
            val view = os[0] as FaceOverlayView
            val seed = predicateSeed
            val masked = seed and 0x4b
            val shifted = ((seed xor 0x4b) or masked) shl 1
            val negated = -(masked.inv() and (seed or 0x4b))
            val next = ((shifted or negated) shl 1) - (shifted xor negated)
            predicateValue = next % 128
            val parity = next % 2
            val paint = view.shadowPaint
            if (parity != 0) {
                throw NullPointerException()
            }
            val result = ((seed or 0x46) shl 1) - (seed xor 0x46) - 1
            predicateValue = result % 128
            if (result % 2 != 0) {
                throw NullPointerException()
            }
            return paint
        }

        /**
         * Case 23: from, to and duration are read as Number, so boxed Int, Long or Float arguments
         * all work; the animator comes from AnimatorUtils, and the view's progress field is not
         * changed here.
         */
        @JvmStatic
        private fun createAnimator(os: Array<Any?>): Any? {
            val view = os[0] as FaceOverlayView
            val from = (os[1] as Number).toFloat()
            val to = (os[2] as Number).toFloat()
            val duration = (os[3] as Number).toLong()
            val helper = AnimatorUtils.instance
            // Redraws the overlay on each animation frame
            val onUpdate: (Float) -> Unit = { view.invalidate() }
            val animator = AnimatorUtils.dispatch(
                arrayOf<Any?>(from, to, duration, onUpdate), 2072594794, -2072594794,
                System.currentTimeMillis().toInt()
            ) as ValueAnimator
            val seed = predicateSeed
            val next = ((seed or 0x4e) shl 1) - (seed xor 0x4e) - 1
            predicateValue = next % 128
            if (next % 2 != 0) {
                val unused = 13 / 0
            }
            return animator
        }

        /**
         * Case 26, reached through resolveColor: looks up the platform dimen status_bar_height and
         * returns its size in pixels, or 0 when getIdentifier finds no such resource and returns
         * 0.
         */
        @JvmStatic
        private fun getStatusBarHeight(os: Array<Any?>): Any? {
            val view: View = os[0] as FaceOverlayView
            val seed = predicateSeed
            val masked = seed and 0x59
            val mixed = (seed xor 0x59) or masked
            val next = (masked and mixed) + (mixed or masked)
            predicateValue = next % 128
            if (next % 2 != 0) {
                view.resources.getIdentifier("status_bar_height", "dimen", "android")
                throw NullPointerException()
            }
            val identifier = view.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (identifier > 0) {
                predicateSeed = (predicateValue + 5) % 128
                val height = view.resources.getDimensionPixelSize(identifier)
                val current = predicateSeed
                val flipped = current xor 0x7b
                val carried = (current and 0x7b) shl 1
                val result = (flipped and carried) + (carried or flipped)
                predicateValue = result % 128
                if (result % 2 != 0) {
                    throw NullPointerException()
                }
                return height
            }
            val current = predicateSeed
            val shifted = ((current xor 0x79) or (current and 0x79)) shl 1
            val negated = -((current.inv() and 0x79) or (current and 0x79.inv()))
            val result = ((shifted or negated) shl 1) - (negated xor shifted)
            predicateValue = result % 128
            if (result % 2 != 0) {
                throw NullPointerException()
            }
            return 0
        }

        /**
         * Case 24 (getProgressValue): returns accentColor, the end colour of ProgressController's
         * 200 ms colour animator.
         */
        @JvmStatic
        private fun getAccentColor(os: Array<Any?>): Any? {
            val view = os[0] as FaceOverlayView
            val seed = predicateSeed
            predicateValue = (((seed or 0x28) shl 1) - (seed xor 0x28) - 1) % 128
            val color = view.accentColor
            val next = seed + 1
            predicateValue = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return color
        }

        /**
         * Case 7: sets ready to true; it returns null like the other setter cases.
         */
        @JvmStatic
        private fun setReady(os: Array<Any?>): Any? {
            val view = os[0] as FaceOverlayView
            val seed = predicateValue
            val sum = (seed xor 0x6a) + ((seed and 0x6a) shl 1)
            val mixed = (sum.inv() + (sum shl 1)) % 128
            predicateSeed = mixed
            view.ready = true
            val next = ((mixed and 0x45.inv()) or (mixed.inv() and 0x45)) -
                (-(-((mixed and 0x45) shl 1))).inv() - 1
            predicateValue = next % 128
            if (next % 2 != 0) {
                val unused = 50 / 0
            }
            return null
        }

        /**
         * Case 31: forwards the colour to case 22; ProgressController.applyAnimatedValue reaches
         * it once for every Int frame of its colour animator.
         */
        @JvmStatic
        private fun updateStrokeColor(os: Array<Any?>): Any? {
            val view = os[0] as FaceOverlayView
            val color = (os[1] as Number).toInt()
            val seed = predicateSeed
            predicateValue = (((seed or 0x67) shl 1) - (seed xor 0x67)) % 128
            dispatch(arrayOf<Any?>(view, color), -1478015800, 1478015822, color)
            val current = predicateValue
            val masked = current and 5
            val mixed = -(-((current xor 5) or masked))
            val next = (masked xor mixed) + ((mixed and masked) shl 1)
            predicateSeed = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        /**
         * Case 15, reached through setDimmed: stores the flag in highlighted and does not redraw.
         */
        @JvmStatic
        private fun setHighlighted(os: Array<Any?>): Any? {
            val view = os[0] as FaceOverlayView
            val highlighted = os[1] as Boolean
            val seed = predicateSeed
            val masked = seed and 0x35
            predicateValue = (masked + ((seed xor 0x35) or masked)) % 128
            view.highlighted = highlighted
            val shifted = ((seed xor 0x29) or (seed and 0x29)) shl 1
            val negated = -((seed and 0x29.inv()) or (seed.inv() and 0x29))
            val next = (shifted xor negated) + ((shifted and negated) shl 1)
            predicateValue = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        /**
         * Case 33: its arguments are the view, a callback, an optional end Runnable and two ints
         * that ProgressController case 5 takes as duration and start delay in milliseconds.
         */
        @JvmStatic
        private fun runWithCallback(os: Array<Any?>): Any? {
            val view = os[0] as FaceOverlayView
            val action = os[1] as Function0<*>
            val runnable = os[2] as Runnable?
            val first = (os[3] as Number).toInt()
            val second = (os[4] as Number).toInt()
            val seed = predicateSeed
            predicateValue = ((((seed xor 0x35) or (seed and 0x35)) shl 1) -
                ((seed.inv() and 0x35) or (seed and 0x35.inv()))) % 128
            // Only the first call creates and starts a controller; once callbackScheduler is set,
            // a later call starts nothing, even after the earlier animator set has finished.
            if (view.callbackScheduler == null) {
                val scheduler = ProgressController(view)
                view.callbackScheduler = scheduler
                val current = predicateValue
                predicateSeed = ((((current xor 0x47) or (current and 0x47)) shl 1) -
                    (-((current.inv() and 0x47) or (current and 0x47.inv()))).inv() - 1) % 128
                ProgressController.dispatch(
                    arrayOf<Any?>(scheduler, action, runnable, first, second), -258308732, 258308737, first
                )
                val latest = predicateValue
                val masked = latest and 0x65
                val mixed = -(-(latest or 0x65))
                predicateSeed = (((masked or mixed) shl 1) - (mixed xor masked)) % 128
            }
            val current = predicateSeed
            val masked = current and 0x29
            val shifted = ((current xor 0x29) or masked) shl 1
            val negated = -((current or 0x29) and masked.inv())
            val next = (shifted xor negated) + ((negated and shifted) shl 1)
            predicateValue = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        /**
         * Case 38 (getDrawStep): returns foregroundColor, the start colour of ProgressController's
         * 200 ms colour animator.
         */
        @JvmStatic
        private fun getStrokeColor(os: Array<Any?>): Any? {
            val view = os[0] as FaceOverlayView
            val seed = predicateValue
            val sum = (seed xor 0x14) + ((seed and 0x14) shl 1)
            predicateSeed = (sum.inv() + (sum shl 1)) % 128
            val color = view.foregroundColor
            val next = -2 - (((seed or 0x32) shl 1) - (seed xor 0x32)).inv()
            predicateSeed = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return color
        }

        /**
         * Case 1 (setupPaints): makes strokePaint a 6 px anti-aliased stroke with square caps in
         * foregroundColor; because case 12 runs it, every reset also undoes any colour case 22 set
         * earlier.
         */
        @JvmStatic
        private fun configureStrokePaint(os: Array<Any?>): Any? {
            val view = os[0] as FaceOverlayView
            System.identityHashCode(view)
            System.identityHashCode(view)
            view.strokePaint.style = Paint.Style.STROKE
            view.strokePaint.strokeWidth = 6.0f
            view.strokePaint.strokeCap = Paint.Cap.SQUARE
            view.strokePaint.isAntiAlias = true
            view.strokePaint.color = view.foregroundColor
            val seed = predicateSeed
            val next = ((seed or 0x3f) shl 1) - (seed xor 0x3f)
            predicateValue = next % 128
            if (next % 2 != 0) {
                val unused = 45 / 0
            }
            return null
        }


        // Runs the operation selected by selector + offset; seed does not affect the choice.
        @JvmStatic
        fun dispatch(os: Array<Any?>, selector: Int, offset: Int, seed: Int): Any? {
            var result: Any? = null
            // Int addition wraps, so -1478015800 and 1478015822 sum to 22; any sum without a case
            // of its own, 0 included, falls to the else branch, which recolours tintPaint.
            when (selector + offset) {
                1 -> result = configureStrokePaint(os)
                2 -> result = updateProgressImpl(os)
                3 -> result = initPaths(os)
                4 -> result = updateGeometryImpl(os)
                5 -> result = drawForeground(os)
                6 -> result = initStrokePaint(os)
                7 -> result = setReady(os)
                8 -> result = drawBackground(os)
                9 -> result = getRingState(os)
                10 -> result = updateShader(os)
                11 -> result = updateRenderer(os)
                12 -> result = resetDrawing(os)
                13 -> result = getStrokePaint(os)
                // startScan: progress starts at the 0.3 floor that case 32 also uses, the view is
                // marked active, and case 22 sets primaryPaint to the colour int -1.
                14 -> {
                    val view = os[0] as FaceOverlayView
                    view.progress = 0.3f
                    view.isActive = true
                    dispatch(arrayOf<Any?>(view, -1), -1478015800, 1478015822, -1)
                }
                15 -> result = setHighlighted(os)
                16 -> result = createAnimatorWithDuration(os)
                17 -> result = applyStyle(os)
                18 -> result = drawOverlay(os)
                19 -> result = createRenderer(os)
                20 -> result = getRingPaint(os)
                21 -> {
                    val view = os[0] as FaceOverlayView
                    result = view.overlayStyle
                }
                // primaryPaint is strokePaint, so this recolours the stroked outline; reached from
                // applyProgress, startScan, case 31 and each frame of case 5's animator.
                22 -> {
                    val view = os[0] as FaceOverlayView
                    val color = (os[1] as Number).toInt()
                    view.primaryPaint.color = color
                    view.invalidate()
                }
                23 -> result = createAnimator(os)
                24 -> result = getAccentColor(os)
                // onSizeChanged: the four sizes are only cast, and the geometry is rebuilt from
                // the view's current width and height through case 4.
                25 -> {
                    val view = os[0] as FaceOverlayView
                    (os[1] as Number).toInt()
                    (os[2] as Number).toInt()
                    (os[3] as Number).toInt()
                    (os[4] as Number).toInt()
                    dispatch(arrayOf<Any?>(view), -1904948068, 1904948072, System.identityHashCode(view))
                }
                26 -> result = getStatusBarHeight(os)
                // onLayout: every child is laid out over the whole view at (0, 0), whatever edges
                // were passed in.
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
                28 -> {
                    // Converts a color into hue, saturation and value
                    val color = (os[0] as Number).toInt()
                    // RGBToHSV writes hue 0 to 360 and saturation and value 0 to 1 into target[0],
                    // [1] and [2]; the colour's alpha is dropped.
                    val target = os[1] as FloatArray
                    Color.RGBToHSV(Color.red(color), Color.green(color), Color.blue(color), target)
                }
                29 -> result = releasePath(os)
                30 -> result = getShadowPaint(os)
                31 -> result = updateStrokeColor(os)
                // Case 32: arguments are the view, a fraction and a duration in milliseconds.
                32 -> {
                    val view = os[0] as FaceOverlayView
                    val fraction = (os[1] as Number).toFloat()
                    val duration = (os[2] as Number).toLong()
                    // Progress is mapped into the range 0.3 to 1
                    val target = 0.3f + fraction * 0.7f
                    // Example: fraction 0.5 gives 0.3 + 0.35 = 0.65, and fraction 1 gives exactly
                    // 1.0, which adds ToggleEndListener; the animator runs from the stored
                    // progress through case 23.
                    val animator = dispatch(arrayOf<Any?>(view, view.progress, target, duration), -1851490071,
                            1851490094, System.identityHashCode(view)) as ValueAnimator
                    if (target == 1.0f) {
                        animator.addListener(ToggleEndListener(view))
                    }
                    // progress jumps to the target at once, so a call made while an earlier
                    // animation still runs animates from this new target rather than from the
                    // value on screen.
                    view.progress = target
                    animator.start()
                }
                33 -> result = runWithCallback(os)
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
                    // Example with case 4's frame: source 300 by 400 and target 972 by 1296 at
                    // (54, 312) give scale 3.24, a shift of 486 - 150 * 3.24 + 54 = 54 across and
                    // 648 - 200 * 3.24 + 312 = 312 down, so shape point (300, 400) lands on (1026,
                    // 1608). Both rects are read with !!.
                    canvas.translate(targetHalfWidth - sourceHalfWidth * scaleX + target.left,
                            targetHalfHeight - sourceHalfHeight * scaleY + target.top)
                    // Both axes use scaleX; case 4 gives the target the source's 3 to 4 shape, so
                    // scaleY differs from it only by integer rounding.
                    canvas.scale(scaleX, scaleX)
                }
                // Case 35: clears the flag that startScan set.
                35 -> {
                    val view = os[0] as FaceOverlayView
                    view.isActive = false
                }
                36 -> result = applyArcColor(os)
                37 -> result = setRendererVisible(os)
                38 -> result = getStrokeColor(os)
                39 -> result = getScaleFactor(os)
                else -> {
                    // Reached by any key without a case, such as applyTintColor's 0: tintPaint
                    // takes the colour held in hsv, then alpha 180 of 255 replaces the colour's
                    // own alpha.
                    val view = os[0] as FaceOverlayView
                    view.tintPaint.color = Color.HSVToColor(view.hsv)
                    view.tintPaint.alpha = 180
                }
            }
            return result
        }


        /**
         * Case 6: used by resetDrawing for arcPaint and clipPaint and by setPaintAlpha, whose int
         * argument is applied here as the whole colour; setting color also sets the paint's alpha
         * from the colour's top byte.
         */
        private fun initStrokePaint(p: Array<Any?>): Any? {

            val paint = p[0] as Paint
            val color = (p[1] as Number).toInt()
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 6f
            paint.strokeCap = Paint.Cap.ROUND
            paint.isAntiAlias = true
            paint.color = color
            return null
        }


        /**
         * Case 9: hands ProgressController.applyProgressStep the outline builder it transforms on
         * each animation step.
         */
        private fun getRingState(p: Array<Any?>): Any? {

            val view = p[0] as FaceOverlayView

            return view.pathFactory
        }


        /**
         * Case 19 (resetOverlay): replaces overlayState with a fresh OverlayState and runs its
         * case 16, which marks it running and starts its animator set; the previous state's
         * animators are left as they were.
         */
        private fun createRenderer(p: Array<Any?>): Any? {
            val view = p[0] as FaceOverlayView

            val state = view.OverlayState()
            view.overlayState = state

            state.dispatch(arrayOf(state), -783340435, 783340451, System.identityHashCode(state))

            return null
        }


        /**
         * Case 37: forwards the flag to OverlayState case 9, which starts its idle animator on
         * true and on false cancels it along with the current animator; nothing happens before
         * overlayState exists.
         */
        private fun setRendererVisible(p: Array<Any?>): Any? {
            val view = p[0] as FaceOverlayView

            val visible = p[1] as Boolean

            val state = view.overlayState ?: return null
            state.dispatch(arrayOf(state, visible), 75677584, -75677575, System.identityHashCode(state))
            return null
        }


        /**
         * Case 12, run from init and refreshPaths; setWillNotDraw(false) is needed because a
         * ViewGroup does not call onDraw by default, and alpha 1 makes the overlay fully visible
         * again.
         */
        private fun resetDrawing(p: Array<Any?>): Any? {
            val view = p[0] as FaceOverlayView

            view.alpha = 1f
            view.setWillNotDraw(false)
            // Order matters: case 36 colours arcPaint from hsvColors before case 28 fills them,
            // then case 6 overwrites arcPaint with accentColor, so after this method the arc paint
            // holds accentColor at that colour's own alpha.
            dispatch(arrayOf(view), 1385297367, -1385297331, System.identityHashCode(view))
            dispatch(arrayOf(view), 2047266133, -2047266132, System.identityHashCode(view))

            dispatch(arrayOf(view.arcPaint, view.accentColor), -1597050012, 1597050018, view.accentColor)
            dispatch(arrayOf(view.clipPaint, view.errorColor), -1597050012, 1597050018, view.errorColor)

            // Case 28 stores all three HSV components, but only each hue is read back below.
            dispatch(arrayOf(view.accentColor, view.hsvColors), 169438649, -169438621, view.accentColor)
            dispatch(arrayOf(view.errorColor, view.endPoints), 169438649, -169438621, view.errorColor)

            view.progressStart = view.hsvColors.first()
            view.currentAngle = view.endPoints.first()

            // A CLEAR fill sets every pixel it covers to transparent within the hardware layer
            // chosen in init, which is how overlayPath is removed from the scrim.
            view.clearPaint.style = Paint.Style.FILL
            view.clearPaint.isAntiAlias = true
            view.clearPaint.color = 0
            view.clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

            view.invalidate()
            return null
        }


        private fun getScaleFactor(p: Array<Any?>): Any? {
            val view = p[0] as FaceOverlayView

            // Without known bounds a fixed scale is used.
            val bounds = view.faceBounds ?: return 0.9f
            // Uses the view's shorter side: landscape divides faceBounds' height by the view
            // height, portrait or square divides widths; bounds 540 wide in a 1080 by 1920 view
            // give 0.5. A view dimension of 0 gives an infinite or NaN float.
            return if (view.width > view.height) {
                bounds.height().toFloat() / view.height
            } else {
                bounds.width().toFloat() / view.width
            }
        }


        /**
         * Case 20 (getCutoutPaint): returns clipPaint, the cut-out outline paint.
         */
        private fun getRingPaint(p: Array<Any?>): Any? {

            val view = p[0] as FaceOverlayView
            return view.clipPaint
        }


        /**
         * Case 36 (updateColors): arcPaint takes the colour held in hsvColors, then its alpha is
         * set to 180 of 255.
         */
        private fun applyArcColor(p: Array<Any?>): Any? {

            val view = p[0] as FaceOverlayView
            view.arcPaint.color = Color.HSVToColor(view.hsvColors)
            view.arcPaint.alpha = 180
            return null
        }


        /**
         * Case 16 (progressAnimatorOf): returns case 5's foreground-to-accent colour animator
         * built with the given duration.
         */
        private fun createAnimatorWithDuration(p: Array<Any?>): Any? {
            val view = p[0] as FaceOverlayView

            val duration = (p[1] as Number).toLong()

            return dispatch(
                arrayOf(view, duration),
                1515901556,
                -1515901551,
                System.identityHashCode(view)
            ) as ValueAnimator
        }


        /**
         * Case 13 (getPrimaryPaint): returns strokePaint.
         */
        private fun getStrokePaint(p: Array<Any?>): Any? {

            val view = p[0] as FaceOverlayView
            return view.strokePaint
        }


        /**
         * Case 11 (cancelAnimations): OverlayState case 8 clears running and cancels both its
         * animator set and its idle animator.
         */
        private fun updateRenderer(p: Array<Any?>): Any? {
            val view = p[0] as FaceOverlayView

            val overlayState = view.overlayState
            if (overlayState != null) {
                overlayState.dispatch(arrayOf(overlayState), 1053326438, -1053326430, System.identityHashCode(overlayState))
            }

            return null
        }

        /**
         * Case 2 (updateProgress): stores the value without case 32's 0.3 to 1 mapping and redraws
         * at once.
         */
        private fun updateProgressImpl(p: Array<Any?>): Any? {
            val view = p[0] as FaceOverlayView
            view.progress = (p[1] as Number).toFloat()
            view.invalidate()
            return null
        }

        // The partial outline built by the path callbacks, drawn with the primary paint.
        private fun initPaths(p: Array<Any?>): Any? {
            val view = p[0] as FaceOverlayView
            // Case 3 (setOverlayPath): the caller's Path object itself is kept, so later edits to
            // it show on the next draw.
            view.clipPath = p[1] as Path
            return null
        }

        // Fits the 300 by 400 shape box into a box centred in the view, scaled by case 39.
        private fun updateGeometryImpl(p: Array<Any?>): Any? {
            val view = p[0] as FaceOverlayView
            view.boundsRect.set(view.shapeDefaultBounds)
            // Example: a 1080 by 1920 view with the default scale 0.9 gives width 972, height 972
            // * 400 / 300 = 1296, left 54 and top 312.
            val width = (view.width * view.computeRatio()).toInt()
            // Integer division keeps the frame at the shape's 3 to 4 proportions to within a
            // pixel.
            val height = width * view.shapeDefaultBounds.height() / view.shapeDefaultBounds.width()
            val left = (view.width - width) / 2
            val top = (view.height - height) / 2
            view.frameRect = Rect(left, top, left + width, top + height)
            view.invalidate()
            return null
        }

        // Colour animator from the foreground to the accent colour, applied through case 22.
        private fun drawForeground(p: Array<Any?>): Any? {
            val view = p[0] as FaceOverlayView
            val duration = (p[1] as Number).toLong()
            val animator = ValueAnimator.ofObject(ArgbEvaluator(), view.foregroundColor, view.accentColor).setDuration(duration)
            // Key 22 is 1478015822 - 1478015800; ArgbEvaluator yields an Int colour each frame,
            // which case 22 applies to primaryPaint before invalidating.
            animator.addUpdateListener { dispatch(arrayOf<Any?>(view, it.animatedValue), -1478015800, 1478015822, 0) }
            return animator
        }

        /**
         * Case 8 (getOverlayPath): returns shapeBuilder.
         */
        private fun drawBackground(p: Array<Any?>): Any? {
            val view = p[0] as FaceOverlayView
            return view.shapeBuilder
        }

        // Cases 10 and 17 have no caller.
        private fun updateShader(p: Array<Any?>): Any? = throw IllegalArgumentException("FaceOverlayView has no case 10")

        private fun applyStyle(p: Array<Any?>): Any? = throw IllegalArgumentException("FaceOverlayView has no case 17")
        // Branch counters shared by the whole class; an unexpected parity throws.
        private var flowSeed = 1
        private var flowCounter = 0

        // Draws the overlay layers for the current mode after the view's own drawing.
        @JvmStatic
        private fun drawOverlay(args: Array<Any?>): Any? {
            val view = args[0] as FaceOverlayView
            val canvas = args[1] as Canvas
            val i = flowCounter
            val i1 = i or 5
            val i2 = (i1 shl 1) - ((i and 5).inv() and i1)
            flowSeed = i2 % 128
            val shouldDraw: Boolean
            if (i2 % 2 == 0) {
                view.callSuperOnDraw(canvas)
                val enabled = view.drawEnabled
                val i3 = 54 / 0
                shouldDraw = enabled
            } else {
                view.callSuperOnDraw(canvas)
                shouldDraw = view.drawEnabled
            }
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
                // Everything drawn after this save is in shape space, mapped onto frameRect by
                // case 34, so boundsRect and frameRect must both be set, which means case 4 has to
                // have run first.
                canvas.save()
                dispatch(arrayOf<Any?>(canvas, view.boundsRect, view.frameRect), 297779520, -297779486,
                    System.currentTimeMillis().toInt())
                if (view.animationEnabled) {
                    // The clear fill comes after the stroke, so it erases the stroke wherever the
                    // two overlap.
                    canvas.drawPath(view.clipPath, view.primaryPaint)
                    val shape = view.overlayPath
                    canvas.drawPath(ShapePathBuilder.dispatch(arrayOf<Any?>(shape), -1908796804, 1908796805,
                        System.identityHashCode(shape)) as Path, view.progressShadowPaint)
                    val i10 = flowCounter
                    val i8 = ((i10 xor 0x55) or (i10 and 0x55)) shl 1
                    val i9 = (i10.inv() and 0x55) or (i10 and 0x55.inv())
                    flowSeed = (i8 - i9) % 128
                } else {
                    // restore and save drop the shape-space transform so the scrim covers
                    // screenRect in view pixels; case 34 then maps back into shape space for the
                    // outlines that follow.
                    canvas.restore()
                    canvas.save()
                    canvas.drawRect(view.screenRect!!, view.screenPaint)
                    dispatch(arrayOf<Any?>(canvas, view.boundsRect, view.frameRect), 297779520, -297779486,
                        System.currentTimeMillis().toInt())
                    // These outlines are drawn before overlayPath is cleared in either order
                    // below, so any part of them inside overlayPath is erased.
                    if (view.faceFound) {
                        val i10 = flowSeed
                        flowCounter = ((((i10 xor 0x6d) or (i10 and 0x6d)) shl 1) -
                                ((0x6d and i10.inv()) or (i10 and 0x6d.inv()))) % 128
                        val cutoutShape = view.cutout
                        canvas.drawPath(ShapePathBuilder.dispatch(arrayOf<Any?>(cutoutShape), -1908796804,
                            1908796805, System.identityHashCode(cutoutShape)) as Path, view.cutoutPaint)
                        val progressShape = view.progressOutline
                        canvas.drawPath(ShapePathBuilder.dispatch(arrayOf<Any?>(progressShape), -1908796804,
                            1908796805, System.identityHashCode(progressShape)) as Path, view.progressPaint)
                        val i11 = flowCounter
                        val i12 = i11 and 0x61
                        val i13 = (i11 or 0x61) and i12.inv()
                        val i14 = i12 shl 1
                        flowSeed = ((i13 and i14) + (i13 or i14)) % 128
                    }
                    // frameFit false: the stroke goes down first and the clear pass erases it
                    // inside overlayPath; true: the clear pass runs first and the whole stroke
                    // stays visible on top.
                    if (!view.frameFit) {
                        val i10 = flowCounter
                        val i11 = i10 and 7
                        val i12 = (i10 or 7) and i11.inv()
                        val i13 = -(-(i11 shl 1))
                        flowSeed = (((i12 or i13) shl 1) - (i12 xor i13)) % 128
                        canvas.drawPath(view.clipPath, view.primaryPaint)
                        val shape = view.overlayPath
                        canvas.drawPath(ShapePathBuilder.dispatch(arrayOf<Any?>(shape), -1908796804,
                            1908796805, System.identityHashCode(shape)) as Path, view.progressShadowPaint)
                        val i14 = flowCounter
                        flowSeed = ((i14 xor 0x79) + ((i14 and 0x79) shl 1)) % 128
                    } else {
                        val shape = view.overlayPath
                        canvas.drawPath(ShapePathBuilder.dispatch(arrayOf<Any?>(shape), -1908796804,
                            1908796805, System.identityHashCode(shape)) as Path, view.progressShadowPaint)
                        canvas.drawPath(view.clipPath, view.primaryPaint)
                        val i10 = flowCounter
                        val i8 = (i10 or 0x7d) shl 1
                        val i9 = i10 xor 0x7d
                        flowSeed = (i8 - i9) % 128
                    }
                }
                // borderPath is drawn in shape space last in every mode, and restore pairs with
                // the save above so the canvas leaves with its original matrix.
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
        fun getOverlayPath(view: FaceOverlayView): ShapePathBuilder {
            return dispatch(arrayOf<Any?>(view), 2122997836, -2122997828,
                System.currentTimeMillis().toInt()) as ShapePathBuilder
        }
    }


    init {
        // The scrim is the dim colour; the cut-out clears it only in a layer of the view's own.
        shadowPaint.color = dimPaint.color
        setLayerType(LAYER_TYPE_HARDWARE, null)
        // Key 12 runs after every field initializer above, which Kotlin executes in source order,
        // so the paints and colours resetDrawing reads already exist.
        dispatch(arrayOf<Any?>(this), -1244752342, 1244752354, System.identityHashCode(this))
    }

    private fun refreshPaths() {
        // Key 12: reruns the full paint and colour reset of resetDrawing.
        dispatch(arrayOf<Any?>(this), -1244752342, 1244752354, System.identityHashCode(this))
    }

    private fun setupPaints() {
        // Key 1: configureStrokePaint.
        dispatch(arrayOf<Any?>(this), 2047266133, -2047266132, System.identityHashCode(this))
    }

    private fun updateColors() {
        // Key 36: applyArcColor.
        dispatch(arrayOf<Any?>(this), 1385297367, -1385297331, System.identityHashCode(this))
    }

    /**
     * Recomputed on each read through case 39, giving 0.9 while faceBounds is null.
     */
    val hovalScaleFactor: Float get() = computeRatio()

    private fun computeRatio(): Float {
        return dispatch(arrayOf<Any?>(this), 1239133149, -1239133110, System.identityHashCode(this)) as Float
    }

    private fun resolveColor(): Int {
        // Key 26: returns the status bar height in pixels.
        return dispatch(arrayOf<Any?>(this), -916725207, 916725233, System.identityHashCode(this)) as Int
    }

    private fun updateGeometry() {
        // Key 4: updateGeometryImpl.
        dispatch(arrayOf<Any?>(this), -1904948068, 1904948072, System.identityHashCode(this))
    }

    private fun cancelAnimations() {
        // Key 11: stops overlayState's animators when it exists.
        dispatch(arrayOf<Any?>(this), -433344492, 433344503, System.identityHashCode(this))
    }

    private fun applyTintColor() {
        // Key 0 has no case, so the dispatch's else branch recolours tintPaint.
        dispatch(arrayOf<Any?>(this), -994521610, 994521610, System.identityHashCode(this))
    }

    fun setDimmed(dim: Boolean) {
        // Key 15: stores dim in highlighted.
        dispatch(arrayOf<Any?>(this, dim), -211545959, 211545974, System.identityHashCode(this))
    }

    override fun onDraw(canvas: Canvas) {
        // Key 18: drawOverlay calls ViewGroup.onDraw itself through callSuperOnDraw before
        // painting the overlay layers.
        dispatch(arrayOf<Any?>(this, canvas), 103715540, -103715522, System.identityHashCode(this))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Key 27: lays out the children and fills screenRect the first time.
        dispatch(arrayOf<Any?>(this, changed, l, t, r, b), 1512747328, -1512747301, l)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Key 25 reruns case 4, so the frame follows the new size before the next draw.
        dispatch(arrayOf<Any?>(this, w, h, oldw, oldh), -1096918436, 1096918461, w)
    }

    fun updateProgress(value: Float) {
        // Key 2: stores value in progress unmapped and redraws.
        dispatch(arrayOf<Any?>(this, value), 989304053, -989304051, System.identityHashCode(this))
    }

    /**
     * Key 14: sets progress to 0.3, marks the view active and recolours primaryPaint.
     */
    fun startScan() { dispatch(arrayOf<Any?>(this), -1621263964, 1621263978, System.identityHashCode(this)) }

    fun resetOverlay() {
        // Key 19: builds and starts a new OverlayState; the companion function with the same name
        // runs case 29 instead.
        dispatch(arrayOf<Any?>(this), 5569385, -5569366, System.identityHashCode(this))
    }

    /**
     * Manages all active animations. Uses an idle animator to animate the path drawing offset used when
     * drawing the face path. Also manages one-time animations.
     */
    inner class AnimationController {
        /**
         * The only animator in animatorSet, so animatorSet.end() in finishAnimation ends this loop
         * as well.
         */
        private val idleAnimator: Animator
        private val animatorSet: AnimatorSet
        /**
         * Assigned by startAnimation, which also sets isPaused, so stopAnimation's isPaused check
         * ensures it is initialised before it is read.
         */
        private lateinit var animator: ValueAnimator
        private var animator3: ValueAnimator? = null

        // When set, the color animation is played on its own, without the idle animator.
        private var skipIdleAnimation = false
        /**
         * Set by startAnimation and cleared by stopAnimation, which returns at once while it is
         * false.
         */
        var isPaused = false

        init {
            idleAnimator =
                ObjectAnimator.ofFloat(
                    this@FaceOverlayView,
                    "pathDrawnLength",
                    0.0f,
                    floor(faceTraceOutlinePath.length().toDouble()).toFloat(),
                ).apply {
                    // -1 is ValueAnimator.INFINITE, so each 4 s cycle sweeps pathDrawnLength from
                    // 0 to the floored outline length and repeats until ended or cancelled.
                    repeatCount = -1
                    duration = 4000L
                    interpolator = LinearInterpolator()
                }
            animatorSet =
                AnimatorSet().apply {
                    play(idleAnimator)
                }
        }

        /**
         * true starts the colour pulse; false runs finishAnimation.
         */
        fun updateState(paused: Boolean) {
            if (paused) {
                startAnimation()
            } else {
                finishAnimation()
            }
        }

        private fun startAnimation() {
            animator =
                ObjectAnimator.ofArgb(
                    paint,
                    "color",
                    paint.color,
                    pinwheelGlowColor,
                ).apply {
                    interpolator = FastOutSlowInInterpolator()
                    duration = 1000L
                    // One repeat in REVERSE mode takes the stroke to pinwheelGlowColor and back to
                    // its starting colour, 2 s in all.
                    repeatCount = 1
                    repeatMode = ObjectAnimator.REVERSE
                }
            // A new set is built on every call; unless skipIdleAnimation is set, the idle trace is
            // started together with the pulse.
            AnimatorSet().apply {
                if (!skipIdleAnimation) {
                    play(idleAnimator).with(animator)
                } else {
                    play(animator)
                }
                start()
            }
            isPaused = true
        }

        private fun finishAnimation() {
            // primaryState and secondaryState both read overlayState, so this tests one state; the
            // null test must come first because both getters use !!. With no active state the idle
            // loop is ended, otherwise the stroke fades to pinwheelGlowColor over 500 ms.
            if (overlayState == null || !primaryState.isActive || !secondaryState.isActive) {
                animatorSet.end()
                return
            }
            ObjectAnimator.ofArgb(
                paint, "color", paint.color,
                pinwheelGlowColor,
            ).apply {
                duration = 500L; start()
            }
        }

        fun stopAnimation() {
            if (!isPaused) return
            isPaused = false
            // A pulse still running is cancelled and the stroke keeps whatever colour it had
            // reached; only when the pulse has already finished does the stroke fade back to
            // faceColor over 300 ms.
            if (animator.isRunning) {
                animator.cancel()
                return
            }
            animator3 =
                ObjectAnimator.ofArgb(
                    paint, "color", paint.color,
                    faceColor,
                ).apply {
                    duration = 300L
                }
            animator3?.start()
        }
    }

    /**
     * Holds the running flag and two animator groups for the overlay: a set that plays the 0 to
     * 0.3 float animator before an AnimatorUtils update animator, and an idle animator whose
     * lifecycle events go to HostAnimationEndListener.
     */
    inner class OverlayState {
        /**
         * Set true only by case 16 and false by stopOverlayAnimations; isActive exposes it to
         * AnimationController.
         */
        private var running: Boolean = false
        private var currentAnimator: ValueAnimator? = null
        private val animatorSet: AnimatorSet = combineAnimators()
        private val idleAnimator: Animator = createIdleAnimator()

        val isActive: Boolean get() = running

        // Called by number (case = a + b) from the view and the animator listeners.
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
            // Cases: 16 starts, 8 stops, 9 starts or stops the idle animator, 3 and 12 set and
            // read currentAnimator, 1 clears it, 5 builds a fade from the given alpha, 2 reports
            // not running and 17 returns the idle animator.
            return when (a + b) {
                1 -> resetState()
                2 -> !running
                // An assignment is not an expression in Kotlin, but as a when branch it yields
                // Unit, which is what case 3 returns.
                3 -> currentAnimator = args[1] as ValueAnimator?
                5 -> createFadeOutAnimator((args[1] as Number).toFloat())
                8 -> stopAnimations()
                9 -> setDirection(args[1] as Boolean)
                12 -> currentAnimator
                16 -> { running = true; startAnimations() }
                17 -> idleAnimator
                else -> throw IllegalArgumentException("OverlayState has no case ${a + b}")
            }
        }

        /**
         * Cancelling the set stops whichever of its two animators is playing; cancel leaves values
         * where they are instead of jumping to the end.
         */
        private fun stopOverlayAnimations(args: Array<Any?>) {
            running = false
            animatorSet.cancel()
            idleAnimator.cancel()
        }

        private fun resetOverlayState(args: Array<Any?>) {
            currentAnimator = null
        }

        private fun cancelOverlayAnimations(args: Array<Any?>) {
            currentAnimator?.cancel()
        }

        // Runs the idle outline animation while true.
        private fun applyDirection(args: Array<Any?>) {
            if (args[1] as Boolean) idleAnimator.start() else { idleAnimator.cancel(); cancelAnimations() }
        }

        private fun buildDefaultAnimator(args: Array<Any?>): Any = makeFloatAnimator()

        /**
         * before() makes the update animator start only after the float animator has ended.
         */
        private fun buildOverlayAnimatorSet(args: Array<Any?>): Any =
            AnimatorSet().apply { play(makeDefaultAnimator()).before(makeUpdateAnimator()) }

        fun startAnimations() {
            animatorSet.start()
        }

        fun stopAnimations() {
            stopOverlayAnimations(arrayOf<Any?>(this))
        }

        private fun resetState() {
            resetOverlayState(arrayOf<Any?>(this))
        }

        private fun cancelAnimations() {
            cancelOverlayAnimations(arrayOf<Any?>(this))
        }

        fun setDirection(value: Boolean) {
            applyDirection(arrayOf<Any?>(this, value))
        }

        // Runs from 0 to 0.3 over two seconds; the shared progress value is handed to both callbacks.
        private fun makeFloatAnimator(): ValueAnimator {
            // FloatRef is one mutable box, so PathRedrawer and AnimatorStartListener share the
            // same value instead of each holding its own.
            val progress = Ref.FloatRef()
            val callback = PathRedrawer(this@FaceOverlayView, progress)
            val animator = AnimatorUtils.dispatch(
                arrayOf<Any?>(0.0f, 0.3f, 2000L, callback),
                2072594794, -2072594794, System.currentTimeMillis().toInt()
            ) as ValueAnimator
            animator.interpolator = LinearInterpolator()
            animator.addListener(AnimatorStartListener(this, progress))
            return animator
        }

        /**
         * Case 5: a 200 ms fade from from down to 0 driven through AlphaUpdateLambda; a new
         * animator is built on each call.
         */
        private fun createFadeOutAnimator(from: Float): ValueAnimator {
            val callback = AlphaUpdateLambda(this@FaceOverlayView)
            return AnimatorUtils.dispatch(
                arrayOf<Any?>(from, 0.0f, 200L, callback),
                2072594794, -2072594794, System.currentTimeMillis().toInt()
            ) as ValueAnimator
        }

        private fun makeIntAnimator(from: Int, to: Int): ValueAnimator {
            val callback = IntSetter(this@FaceOverlayView)
            return AnimatorUtils.dispatch(
                arrayOf<Any?>(from, to, callback),
                1648485112, -1648485108, from
            ) as ValueAnimator
        }

        private fun makeUpdateAnimator(): ValueAnimator =
            AnimatorUtils.dispatch(
                arrayOf<Any?>(FloatSetter(this@FaceOverlayView)),
                -292407172, 292407174, System.currentTimeMillis().toInt()
            ) as ValueAnimator

        private fun makeDefaultAnimator(): ValueAnimator =
            buildDefaultAnimator(arrayOf<Any?>(this)) as ValueAnimator

        private fun combineAnimators(): AnimatorSet =
            buildOverlayAnimatorSet(arrayOf<Any?>(this)) as AnimatorSet

        /**
         * Built through AnimatorUtils with PathInvalidateAction as its callback;
         * HostAnimationEndListener receives its lifecycle events.
         */
        private fun createIdleAnimator(): Animator {
            val animator: Animator = AnimatorUtils.dispatch(
                arrayOf<Any?>(PathInvalidateAction(this@FaceOverlayView)),
                479416060, -479416055, System.currentTimeMillis().toInt()
            ) as ValueAnimator
            animator.addListener(HostAnimationEndListener(this@FaceOverlayView))
            return animator
        }
    }

    /**
     * Runs the overlay's animator set. A new set is only built and started while no set is held.
     */
    class ProgressController(private val host: FaceOverlayView) {
        /**
         * Held from case 5 until case 7 (clearAnimatorSet) sets it back to null; while held, case
         * 5 builds and starts nothing.
         */
        private var animatorSet: AnimatorSet? = null

        /**
         * Case 1: a float animator from 1 to 2 over duration on an accelerating curve; each frame
         * goes through key 0, which is applyProgressStep, and AnimationStartListener carries the
         * callback.
         */
        private fun updateIntAnimatorSlot(callback: () -> Unit, duration: Long): ValueAnimator {
            val animator = ValueAnimator.ofFloat(1.0f, 2.0f).setDuration(duration)
            animator.interpolator = AccelerateInterpolator()
            animator.addListener(AnimationStartListener(callback, host))
            val view = host
            animator.addUpdateListener { animation -> onAnimatorStep(view, animation) }
            return animator
        }


        /**
         * Builds the animator set: the colour animator plays before the delayed animator,
         * which plays together with the host's animator.
         */
        private fun createAnimatorSet(callback: () -> Unit, duration: Long, startDelay: Long): AnimatorSet {
            val animationSet: AnimatorSet = dispatch(
                arrayOf(this, callback, duration, startDelay),
                -1447932361,
                1447932367,
                System.identityHashCode(this)
            ) as AnimatorSet
            return animationSet
        }

        /**
         * Key 4: a 200 ms colour animator from foregroundColor to accentColor.
         */
        private fun createValueAnimator(): ValueAnimator {
            val valueAnimator: ValueAnimator = dispatch(
                arrayOf(this),
                -989264765,
                989264769,
                System.identityHashCode(this)
            ) as ValueAnimator
            return valueAnimator
        }

        /**
         * Key 1: the 1 to 2 step animator of the given duration.
         */
        private fun createDelayedAnimator(callback: () -> Unit, duration: Long): ValueAnimator {
            val delayAnimator: ValueAnimator = dispatch(
                arrayOf(this, callback, duration),
                1104817880,
                -1104817879,
                System.identityHashCode(this)
            ) as ValueAnimator
            return delayAnimator
        }

        /**
         * Key 5: startEvaluation becomes the duration and endEvaluation the start delay, both in
         * milliseconds, of the set built by case 6.
         */
        fun startAnimation(callback: () -> Unit, progressEndListener: Runnable?, startEvaluation: Int, endEvaluation: Int) {
            dispatch(
                arrayOf(this, callback, progressEndListener, startEvaluation, endEvaluation),
                -258308732,
                258308737,
                startEvaluation
            )
        }

        /**
         * Cancels the current animator set, if any.
         */
        fun stopAnimation() {
            // Key 3: cancels the held set without releasing it.
            dispatch(
                arrayOf(this),
                1865629036,
                -1865629033,
                System.identityHashCode(this)
            )
        }

        companion object {
            /**
             * Moves and scales the host's shapes to the animator's current value.
             */
            @JvmStatic
            private fun applyProgressStep(args: Array<Any?>): Any? {
                val view: View = args[0] as FaceOverlayView
                val animator = args[1] as ValueAnimator
                val animatedValue = animator.animatedValue
                // Only Float values are used; case 1's animator yields Floats from 1 to 2, and any
                // other value type leaves the shapes as they are.
                val number: Number? = if (animatedValue is Float) animatedValue else null
                if (number != null) {
                    val floatValue = number.toFloat()
                    val positionShape = FaceOverlayView.dispatch(
                        arrayOf(view), 1535822710, -1535822701, System.currentTimeMillis().toInt()
                    ) as ShapePathBuilder
                    // Offsets (300 - 300v) / 2 and (400 - 400v) / 2 keep a 300 by 400 box centred
                    // on (150, 200) when it is scaled by v: v = 1.5 gives -75 and -100, v = 2
                    // gives -150 and -200.
                    ShapePathBuilder.dispatch(
                        arrayOf(positionShape, (300.0f - floatValue * 300.0f) / 2.0f, (400.0f - floatValue * 400.0f) / 2.0f),
                        -2061415868, 2061415870, System.identityHashCode(positionShape)
                    )
                    // Case 9 is fetched again and returns the same pathFactory object, which then
                    // receives the scale value.
                    val scaleShape = FaceOverlayView.dispatch(
                        arrayOf(view), 1535822710, -1535822701, System.currentTimeMillis().toInt()
                    ) as ShapePathBuilder
                    ShapePathBuilder.dispatch(
                        arrayOf(scaleShape, floatValue), 370989765, -370989765, System.identityHashCode(scaleShape)
                    )
                    view.invalidate()
                }
                return null
            }

            // Forwards integer animated values to the view; other value types are ignored.
            private fun applyAnimatedValue(view: FaceOverlayView, animator: ValueAnimator) {
                val animatedValue = animator.animatedValue
                val number: Number? = if (animatedValue is Int) animatedValue else null
                if (number != null) {
                    val intValue = number.toInt()
                    FaceOverlayView.dispatch(arrayOf<Any?>(view, intValue), 1973488190, -1973488159, intValue)
                }
            }

            /**
             * Case 3: cancels the held set but keeps it stored, so case 5 still builds nothing new
             * until case 7 clears it.
             */
            @JvmStatic
            private fun cancelAnimation(args: Array<Any?>): Any? {
                val controller = args[0] as ProgressController
                val set = controller.animatorSet
                set?.cancel()
                return null
            }

            /**
             * Case 7: lets the next case 5 build and start a fresh set; the old set is not
             * cancelled here.
             */
            @JvmStatic
            private fun resetAnimatorSet(args: Array<Any?>): Any? {
                val controller = args[0] as ProgressController
                controller.animatorSet = null
                return null
            }

            @JvmStatic
            private fun onAnimatorUpdate(host: FaceOverlayView, animator: ValueAnimator) {
                dispatch(
                    arrayOf(host, animator),
                    -804620963,
                    804620965,
                    System.currentTimeMillis().toInt()
                )
            }

            @JvmStatic
            private fun onAnimatorStep(host: FaceOverlayView, animator: ValueAnimator) {
                dispatch(
                    arrayOf(host, animator),
                    -91104436,
                    91104436,
                    System.currentTimeMillis().toInt()
                )
            }

            /**
             * Routes a call to one of the bodies of this class; the target is picked by the sum of [code] and [delta].
             */
            @JvmStatic
            fun dispatch(args: Array<Any?>, code: Int, delta: Int, salt: Int): Any? {
                val notCode = code.inv()
                val notDelta = delta.inv()
                val notSalt = salt.inv()
                val neitherSaltNorCode = (salt or code).inv()
                // The key is code + delta whatever salt holds: code 1, delta 0 and salt 0 make the
                // three bracketed terms -1, -2 and -2, so -519 - 520 + 2080 - 1040 = 1; the
                // weights cancel bit by bit for every input and overflow wraps like plain
                // addition.
                val result: Any?
                when (code * -519 + delta * 521 + ((delta or salt).inv() or (notCode or notDelta or notSalt).inv()) * 520
                        + ((notDelta or notSalt).inv() or neitherSaltNorCode) * -1040
                        + ((code or notDelta).inv() or (notCode or notSalt).inv() or neitherSaltNorCode) * 520) {
                    1 -> result = (args[0] as ProgressController).updateIntAnimatorSlot(args[1] as () -> Unit, (args[2] as Number).toLong())
                    2 -> result = applyAnimatedValue(args[0] as FaceOverlayView, args[1] as ValueAnimator)
                    3 -> result = cancelAnimation(args)
                    // Case 4: ArgbEvaluator from foregroundColor (key 38) to accentColor (key 24)
                    // over 200 ms; each Int frame passes through case 2, then view case 31 and
                    // case 22, recolouring strokePaint.
                    4 -> {
                        val controller = args[0] as ProgressController
                        val animator = ValueAnimator.ofObject(
                            ArgbEvaluator(),
                            FaceOverlayView.dispatch(
                                arrayOf(controller.host), -228313788, 228313826, System.currentTimeMillis().toInt()
                            ) as Int,
                            FaceOverlayView.dispatch(
                                arrayOf(controller.host), 387121380, -387121356, System.currentTimeMillis().toInt()
                            ) as Int
                        ).setDuration(200L)
                        val overlay = controller.host
                        animator.addUpdateListener { onAnimatorUpdate(overlay, it) }
                        result = animator
                    }
                    // Case 5: with no held set, builds one through case 6, stores it before
                    // starting it, and adds AnimationEndListener when the runnable is not null;
                    // with a set already held, the call does nothing.
                    5 -> {
                        val controller = args[0] as ProgressController
                        @Suppress("UNCHECKED_CAST")
                        val callback = args[1] as () -> Unit
                        val runnable = args[2] as Runnable?
                        val startEvaluation = (args[3] as Number).toInt()
                        val endEvaluation = (args[4] as Number).toInt()
                        if (controller.animatorSet == null) {
                            val set = dispatch(
                                arrayOf(controller, callback, startEvaluation.toLong(), endEvaluation.toLong()),
                                -1447932361, 1447932367, System.identityHashCode(controller)
                            ) as AnimatorSet?
                            controller.animatorSet = set
                            if (runnable != null) {
                                set?.addListener(AnimationEndListener(controller, runnable))
                            }
                            controller.animatorSet?.start()
                        }
                        result = null
                    }
                    // Case 6: the 200 ms colour animator plays first, then the 1 to 2 step
                    // animator and the duration-long colour animator from view case 16 play
                    // together, all after startDelay; duration 800 and delay 100 give 100 ms of
                    // waiting, 200 ms of colour, then 800 ms of both.
                    6 -> {
                        val controller = args[0] as ProgressController
                        @Suppress("UNCHECKED_CAST")
                        val callback = args[1] as () -> Unit
                        val duration = (args[2] as Number).toLong()
                        val startDelay = (args[3] as Number).toLong()
                        val valueAnimator = dispatch(
                            arrayOf(controller), -989264765, 989264769, System.identityHashCode(controller)
                        ) as ValueAnimator
                        val delayAnimator = dispatch(
                            arrayOf(controller, callback, duration), 1104817880, -1104817879,
                            System.identityHashCode(controller)
                        ) as ValueAnimator
                        val colorAnimator = FaceOverlayView.dispatch(
                            arrayOf(controller.host, duration), -946782093, 946782109,
                            System.currentTimeMillis().toInt()
                        ) as ValueAnimator
                        val animatorSet = AnimatorSet()
                        animatorSet.startDelay = startDelay
                        animatorSet.play(valueAnimator).before(delayAnimator)
                        animatorSet.play(delayAnimator).with(colorAnimator)
                        result = animatorSet
                    }
                    7 -> result = resetAnimatorSet(args)
                    else -> result = applyProgressStep(args)
                }
                return result
            }

            @JvmStatic
            fun clearAnimatorSet(controller: ProgressController) {
                dispatch(arrayOf(controller), -1112298140, 1112298147, System.currentTimeMillis().toInt())
            }
        }
    }


    /**
     * Lets the companion's case 18 reach ViewGroup.onDraw, which a static function cannot call
     * through super.
     */
    private fun callSuperOnDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }
}
