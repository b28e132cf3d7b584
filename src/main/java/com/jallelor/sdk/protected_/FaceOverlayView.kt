package com.jallelor.sdk.protected_

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import com.jallelor.sdk.utils.AnimationHelper

class FaceOverlayView(context: Context) : ViewGroup(context) {

    private var overlayState: OverlayState? = null
    private var bounds: RectF? = null
    private var ready = false
    private var progressStart = 0f
    private var highlighted = false
    private var currentAngle = 0f
    private var isAnimating = false
    private var callbackScheduler: CallbackScheduler? = null
    private var clipBounds: Rect? = null
    private var screenRect: Rect? = null
    private var drawEnabled = true

    private var pathFactory = ShapePathBuilder()
    private var shapeBuilder = ShapePathBuilder().also {
        // Same builder setup with an offset of -6; startPathBuilder below uses +6, so the two are
        // mirror images about zero.
        ShapePathBuilder.dispatchPath(arrayOf<Any?>(it, 0f, -6f), -2061415868, 2061415870, System.identityHashCode(it))
    }

    private var startPathBuilder = ShapePathBuilder().also {
        ShapePathBuilder.dispatchPath(arrayOf<Any?>(it, 0f, 6f), -2061415868, 2061415870, System.identityHashCode(it))
    }

    private var progressPath = Path()
    /**
     * The mask path is taken once from pathFactory at construction; replacing pathFactory later
     * does not rebuild it.
     */
    private var maskPath = ShapePathBuilder.dispatchPath(
        arrayOf<Any?>(pathFactory), -1908796804, 1908796805, System.identityHashCode(pathFactory)
    ) as Path
    /**
     * Fallback shape size used when no bounds have been measured.
     */
    private val shapeDefaultBounds = Rect(0, 0, 300, 400)
    private var foregroundColor: Int = Color.WHITE
    private var accentColor = Color.parseColor("#01AC41")
    private val successColor = Color.parseColor("#1703fc")
    private val errorColor = Color.parseColor("#9c0e0e")

    private val strokePaint = Paint()
    private val clearPaint = Paint()
    private val shadowPaint = Paint()
    private val arcPaint = Paint()
    private val clipPaint = Paint()
    private val fadePaint = Paint()
    private val borderPaint = Paint()

    private var hsvColors = FloatArray(3)
    private var endPoints = FloatArray(3)

    /**
     * Matches the 0x4D alpha of dimPaint below, about 30% opacity.
     */
    private var alphaFactor = 0.3f
    private var attached = true

    // Semi-transparent black drawn behind the existing content
    private val dimPaint = Paint().apply {
        // DST_OVER paints only where the destination is transparent or partly so, so the dim layer
        // sits under anything already drawn instead of covering it.
        style = Paint.Style.FILL
        color = Color.parseColor("#4D000000")
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
    }

    companion object {
        // Control-flow state shared by every dispatched member
        private var predicateSeed = 1
        private var predicateValue = 0

        init {
            // With the starting seed of 1 this works out as masked 1, mixed 20, shifted 2 and next
            // 22, which is even, so class loading gets past the throw below.
            val seed = predicateSeed
            val masked = seed and 0x15
            val mixed = (seed or 0x15) and masked.inv()
            val shifted = -(-(masked shl 1))
            val next = (mixed and shifted) + (mixed or shifted)
            predicateValue = next % 128
            // Every dispatched member follows this pattern: fold the shared seed with a constant,
            // store the result modulo 128, and throw or divide by zero when the parity check
            // fails.
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }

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
            // The paint is read before the check, but nothing is returned when the check throws.
            val paint = view.shadowPaint
            if (parity != 0) {
                throw NullPointerException()
            }
            // Written as an equivalent of seed + 0x46 in two's complement, so the check passes
            // only when seed is even.
            val result = ((seed or 0x46) shl 1) - (seed xor 0x46) - 1
            predicateValue = result % 128
            if (result % 2 != 0) {
                throw NullPointerException()
            }
            return paint
        }

        @JvmStatic
        private fun createAnimator(os: Array<Any?>): Any? {
            val view = os[0] as FaceOverlayView
            val from = (os[1] as Number).toFloat()
            val to = (os[2] as Number).toFloat()
            val duration = (os[3] as Number).toLong()
            val helper = AnimationHelper.instance
            // Redraws the overlay on each animation frame
            val onUpdate: (Float) -> Unit = { view.invalidate() }
            val animator = AnimationHelper.dispatchAnimation(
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
            // getIdentifier returns 0 when the platform defines no such dimen, so the height falls
            // back to 0 below.
            val identifier = view.resources.getIdentifier("status_bar_height", "dimen", "android")
            // Identifiers are positive when found, so 0 is the only "missing" value checked for.
            if (identifier > 0) {
                // The shared seed is advanced only on the path where a height is read.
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

        @JvmStatic
        private fun getAccentColor(os: Array<Any?>): Any? {
            val view = os[0] as FaceOverlayView
            val seed = predicateSeed
            predicateValue = (((seed or 0x28) shl 1) - (seed xor 0x28) - 1) % 128
            val color = view.accentColor
            // Returns accentColor only when seed + 1 is even, meaning the seed is odd.
            val next = seed + 1
            predicateValue = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return color
        }

        @JvmStatic
        private fun setReady(os: Array<Any?>): Any? {
            val view = os[0] as FaceOverlayView
            val seed = predicateValue
            val sum = (seed xor 0x6a) + ((seed and 0x6a) shl 1)
            // The mixed value feeds both predicateSeed and the parity check; setting ready itself
            // never depends on it.
            val mixed = (sum.inv() + (sum shl 1)) % 128
            predicateSeed = mixed
            // Flags the overlay as ready; the only other effect is the update to the shared seed
            // state.
            view.ready = true
            val next = ((mixed and 0x45.inv()) or (mixed.inv() and 0x45)) -
                (-(-((mixed and 0x45) shl 1))).inv() - 1
            predicateValue = next % 128
            if (next % 2 != 0) {
                val unused = 50 / 0
            }
            return null
        }

        @JvmStatic
        private fun updateStrokeColor(os: Array<Any?>): Any? {
            val view = os[0] as FaceOverlayView
            val color = (os[1] as Number).toInt()
            val seed = predicateSeed
            predicateValue = (((seed or 0x67) shl 1) - (seed xor 0x67)) % 128
            // Recolouring goes through the shared dispatcher rather than writing foregroundColor
            // directly, so any other work done there on a colour change still runs.
            dispatch(arrayOf<Any?>(view, color), -1478015800, 1478015822, color)
            val current = predicateValue
            val masked = current and 5
            val mixed = -(-((current xor 5) or masked))
            val next = (masked xor mixed) + ((mixed and masked) shl 1)
            predicateSeed = next % 128
            // Unlike most members here, this check throws when the result is even, not odd.
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        @JvmStatic
        private fun setHighlighted(os: Array<Any?>): Any? {
            val view = os[0] as FaceOverlayView
            val highlighted = os[1] as Boolean
            val seed = predicateSeed
            val masked = seed and 0x35
            predicateValue = (masked + ((seed xor 0x35) or masked)) % 128
            // Only the flag is stored; no invalidate is issued here, so the change shows on the
            // next redraw.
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
            // The scheduler is created once, on the first call. Only that call passes the action,
            // runnable and both ints on to it; later calls skip the block and leave the arguments
            // unused.
            if (view.callbackScheduler == null) {
                val scheduler = view.CallbackScheduler()
                view.callbackScheduler = scheduler
                val current = predicateValue
                predicateSeed = ((((current xor 0x47) or (current and 0x47)) shl 1) -
                    (-((current.inv() and 0x47) or (current and 0x47.inv()))).inv() - 1) % 128
                // The fourth argument takes the first int, so the same value is both a payload and
                // the dispatch key.
                CallbackScheduler.dispatchCallback(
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

        @JvmStatic
        private fun getStrokeColor(os: Array<Any?>): Any? {
            val view = os[0] as FaceOverlayView
            val seed = predicateValue
            val sum = (seed xor 0x14) + ((seed and 0x14) shl 1)
            predicateSeed = (sum.inv() + (sum shl 1)) % 128
            val color = view.foregroundColor
            val next = -2 - (((seed or 0x32) shl 1) - (seed xor 0x32)).inv()
            predicateSeed = next % 128
            // Like updateStrokeColor, this throws on an even result.
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return color
        }

        @JvmStatic
        private fun configureStrokePaint(os: Array<Any?>): Any? {
            val view = os[0] as FaceOverlayView
            // These calls discard their results and have no effect on the paint set up below.
            System.identityHashCode(view)
            System.identityHashCode(view)
            // A 6px stroke with square caps and anti-aliasing; the colour is copied from
            // foregroundColor at call time, so later colour changes must set it again.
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
    }

    init {
        // Runs after every property initialiser above, so the dispatched setup can rely on the
        // paints and builders already existing.
        dispatch(arrayOf<Any?>(this), -1244752342, 1244752354, System.identityHashCode(this))
    }
}
