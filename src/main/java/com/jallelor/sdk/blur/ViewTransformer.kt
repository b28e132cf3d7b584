/*
 * Keeps crop and offset state for a preview and feeds it to a GL shader. Crop bounds and offsets
 * go to a private PreviewTransform, and scale and offset values are read back from it. setUniforms
 * writes those values to the scaleX, scaleY, offsetX and offsetY uniforms of a program. Each
 * public call that touches the transform packs this and its arguments into an array and routes it
 * through the companion's dispatch, which picks a handler from a key pair. updateBounds also keeps
 * the bounds locally, so centerX and centerY work without the transform.
 */
package com.jallelor.sdk.blur

import android.graphics.Rect
import android.util.Size
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.preview.PreviewTransform

class ViewTransformer : GlUniformSetter() {

    /**
     * The transform every dispatch handler reads from or writes to; it is never replaced, so
     * values set through it persist between calls.
     */
    private val handle: PreviewTransform = PreviewTransform()
    /**
     * Set only together with boundsSize, in updateBounds; while null, centerX and centerY return
     * 0.5. Calling setBounds directly changes the transform but leaves this unset.
     */
    private var bounds: Rect? = null
    private var boundsSize: Size? = null
    private var frameHeight = 0
    private var orientation = Orientation.PORTRAIT

    /** The frame the display shows: its height and the orientation it is turned to. */
    fun setFrame(height: Int, orientation: Orientation) {
        frameHeight = height
        this.orientation = orientation
    }

    /** New crop bounds within a preview of the given size (see setBounds); the centre follows them. */
    fun updateBounds(logicalRect: Rect, logicalSize: Size) {
        // Example: a Rect(0, 0, 200, 100) in a Size(400, 400) gives centerX 100 / 400 = 0.25 and
        // centerY 50 / 400 = 0.125. A zero width or height divides by zero and gives a non-finite
        // float.
        bounds = logicalRect
        boundsSize = logicalSize
        // Storing first and then forwarding keeps the local centre in step with the crop given to
        // the transform.
        setBounds(logicalRect, logicalSize)
    }

    /** The same offset on both axes. */
    fun setOffset(logicalOffset: Int) = setOffset(logicalOffset, logicalOffset)

    /** The crop's centre as a share of the preview's width (0.5 until bounds are set). */
    fun centerX(): Float = bounds?.let { it.exactCenterX() / boundsSize!!.width } ?: 0.5f

    /** The crop's centre as a share of the preview's height (0.5 until bounds are set). */
    fun centerY(): Float = bounds?.let { it.exactCenterY() / boundsSize!!.height } ?: 0.5f

    /**
     * identityHashCode(this) is passed as the hash input that dispatch folds into the key.
     */
    fun setBounds(logicalRect: Rect, logicalSize: Size) { dispatch(arrayOf<Any?>(this, logicalRect, logicalSize), 1941632205, -1941632205, System.identityHashCode(this)) }

    /**
     * Here the x offset, not an identity hash, is the hash input to dispatch.
     */
    fun setOffset(logicalOffsetX: Int, logicalOffsetY: Int) { dispatch(arrayOf<Any?>(this, logicalOffsetX, logicalOffsetY), 186606374, -186606371, logicalOffsetX) }

    /**
     * The cast needs dispatch to return a Float, and only handlers 1 and 2 set a result. Any other
     * key returns null and the cast fails.
     */
    fun getX(): Float { return dispatch(arrayOf<Any?>(this), 1895596737, -1895596735, System.identityHashCode(this)) as Float }

    fun getY(): Float { return dispatch(arrayOf<Any?>(this), 1416994549, -1416994548, System.identityHashCode(this)) as Float }

    /**
     * The program id is the hash input. The handler that writes the uniforms looks each one up by
     * name in this program.
     */
    override fun setUniforms(program: Int) {
        dispatch(arrayOf<Any?>(this, program), 1330364574, -1330364570, program)
    }

    companion object {
        // Counters stirred on every call; they only feed the parity checks below
        private var maxHandleBits: Int = 0

        private var dictionaryAccessLevel: Int = 1

        init {
            val i = maxHandleBits
            dictionaryAccessLevel = ((i xor 0x7b) + ((i and 0x7b) shl 1)) % 128
        }

        @JvmStatic
        private fun offsetY(os: Array<Any?>): Any? {
            // Reads a float from the transform with the same key pair that case 4 uses for the
            // offsetY uniform, and returns it.
            val viewTransformer = os[0] as ViewTransformer
            val i = maxHandleBits
            dictionaryAccessLevel = (-2 - ((i xor 0x4e) + ((i and 0x4e) shl 1)).inv()) % 128
            val handle = viewTransformer.handle
            val result = PreviewTransform.dispatch(arrayOf<Any?>(handle), 584899493, -584899482, System.identityHashCode(handle)) as Float
            val i1 = dictionaryAccessLevel
            val i2 = (i1 xor 0x75) + ((i1 and 0x75) shl 1)
            maxHandleBits = i2 % 128
            if (i2 % 2 != 0) {
                79 / 0
                return result
            }
            return result
        }

        @JvmStatic
        private fun applyOffset(os: Array<Any?>): Any? {
            // Both offsets are passed to the transform; this handler gives no value back.
            val viewTransformer = os[0] as ViewTransformer
            val logicalOffsetX = (os[1] as Number).toInt()
            val logicalOffsetY = (os[2] as Number).toInt()
            val i = maxHandleBits + 123
            dictionaryAccessLevel = i % 128
            if (i % 2 == 0) {
                PreviewTransform.dispatch(arrayOf<Any?>(viewTransformer.handle, logicalOffsetX, logicalOffsetY), 2136651595, -2136651590, logicalOffsetX)
                18 / 0
            } else {
                PreviewTransform.dispatch(arrayOf<Any?>(viewTransformer.handle, logicalOffsetX, logicalOffsetY), 2136651595, -2136651590, logicalOffsetX)
            }
            maxHandleBits = (dictionaryAccessLevel + 99) % 128
            return null
        }

        @JvmStatic
        private fun scaleX(os: Array<Any?>): Any? {
            // Reads a float from the transform with the key pair that case 4 uses for the scaleX
            // uniform.
            val viewTransformer = os[0] as ViewTransformer
            val i = maxHandleBits + 7
            dictionaryAccessLevel = i % 128
            val parity = i % 2
            val handle = viewTransformer.handle
            val args = arrayOfNulls<Any>(1)
            if (parity == 0) {
                args[0] = handle
                PreviewTransform.dispatch(args, 1878783436, -1878783436, System.identityHashCode(handle)) as Float
                throw NullPointerException()
            }
            args[0] = handle
            return PreviewTransform.dispatch(args, 1878783436, -1878783436, System.identityHashCode(handle)) as Float
        }

        /**
         * Single entry point for all handlers: it computes a key from selector, adjust and hash
         * and runs the matching case. os holds the receiver first, then the call's arguments in
         * order.
         */
        @JvmStatic
        fun dispatch(os: Array<Any?>, selector: Int, adjust: Int, hash: Int): Any? {
            val notHash = hash.inv()
            val either = selector or adjust
            // Mixed boolean-arithmetic form that picks the handler for the key pair
            val key = selector * 829 + adjust * 829 +
                    ((selector.inv() or adjust.inv()).inv() or (notHash or selector or adjust).inv()) * -828 +
                    (either or notHash) * -828 + either.inv() * 828
            // Stays null unless case 1 or 2 runs, so only those give callers a value.
            var result: Any? = null
            when (key) {
                1 -> result = offsetY(os)
                2 -> result = scaleX(os)
                3 -> result = applyOffset(os)
                4 -> {
                    // Writes four uniforms in the order scaleX, scaleY, offsetX, offsetY. Each
                    // value is read fresh from the transform just before it is set, with the key
                    // pair tied to that name.
                    val viewTransformer = os[0] as ViewTransformer
                    val program = (os[1] as Number).toInt()
                    val i6 = maxHandleBits
                    dictionaryAccessLevel = (((i6 and 0x2f.inv()) or (i6.inv() and 0x2f)) + ((i6 and 0x2f) shl 1)) % 128
                    val scaleXLocation = GlUniformSetter.findUniformLocation(program, "scaleX")
                    val handle = viewTransformer.handle
                    GlUniformSetter.setUniform1f(scaleXLocation,
                        PreviewTransform.dispatch(arrayOf<Any?>(handle), 1878783436, -1878783436, System.identityHashCode(handle)) as Float)
                    val scaleYLocation = GlUniformSetter.findUniformLocation(program, "scaleY")
                    val handle1 = viewTransformer.handle
                    GlUniformSetter.setUniform1f(scaleYLocation,
                        PreviewTransform.dispatch(arrayOf<Any?>(handle1), 139777548, -139777532, System.identityHashCode(handle1)) as Float)
                    val offsetXLocation = GlUniformSetter.findUniformLocation(program, "offsetX")
                    val handle2 = viewTransformer.handle
                    GlUniformSetter.setUniform1f(offsetXLocation,
                        PreviewTransform.dispatch(arrayOf<Any?>(handle2), -2142065523, 2142065527, System.identityHashCode(handle2)) as Float)
                    val offsetYLocation = GlUniformSetter.findUniformLocation(program, "offsetY")
                    val handle3 = viewTransformer.handle
                    GlUniformSetter.setUniform1f(offsetYLocation,
                        PreviewTransform.dispatch(arrayOf<Any?>(handle3), 584899493, -584899482, System.identityHashCode(handle3)) as Float)
                    val i7 = dictionaryAccessLevel
                    val i8 = i7 and 0xf
                    val i9 = (i7 or 0xf) and i8.inv()
                    val i10 = -(-(i8 shl 1))
                    maxHandleBits = ((i9 and i10) + (i9 or i10)) % 128
                }
                else -> {
                    // Any key other than 1 to 4 lands here, so os must hold a Rect at index 1 and
                    // a Size at index 2, or the casts throw. The pair is forwarded to the
                    // transform and nothing is returned.
                    val viewTransformer = os[0] as ViewTransformer
                    val rect = os[1] as Rect
                    val size = os[2] as Size
                    val i6 = dictionaryAccessLevel
                    maxHandleBits = ((i6 and 0x35) - (-(-(i6 or 0x35))).inv() - 1) % 128
                    val handle = viewTransformer.handle
                    PreviewTransform.dispatch(arrayOf<Any?>(handle, rect, size), 1902739602, -1902739592, System.identityHashCode(handle))
                    val i7 = maxHandleBits
                    dictionaryAccessLevel = ((i7 xor 0x79) - ((i7 and 0x79) shl 1).inv() - 1) % 128
                }
            }
            return result
        }
    }
}
