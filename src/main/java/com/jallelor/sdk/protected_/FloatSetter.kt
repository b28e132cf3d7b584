/*
 * Turns a float callback, boxed or not, into a call on the owning FaceOverlayView. invoke and
 * updateFloat both call the companion dispatch, which folds three integer keys into one number and
 * picks a body from it. runFloatBody converts the boxed Number to Float and calls dispatch again
 * with updateFloat's keys, and runUnit passes the view and the float to FaceOverlayView.dispatch.
 * The counters read and write are shared by every instance and are stepped modulo 128 on each
 * pass.
 */
package com.jallelor.sdk.protected_

import kotlin.jvm.internal.Lambda

internal class FloatSetter(private val view: FaceOverlayView) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = dispatch(arrayOf<Any?>(this, value), -847338313, 847338313, System.identityHashCode(this))

    fun updateFloat(f: Float) {
        dispatch(arrayOf<Any?>(this, f), -2062970922, 2062970923, System.identityHashCode(this))
    }

    public companion object {
        private var read: Int = 1
        private var write: Int = 0

        @JvmStatic
        private fun runFloatBody(f: Array<Any?>): Any? {
            val lastNotifiedValue = f[0] as FloatSetter
            val value = f[1]
            // write becomes read plus 45, taken modulo 128. With read at its starting value of 1,
            // write becomes 46.
            write = (read + 45) % 128
            // Re-enters dispatch with the float already unboxed, so the typed path holds the
            // single call into FaceOverlayView.
            dispatch(arrayOf<Any?>(lastNotifiedValue, (value as Number).toFloat()), -2062970922, 2062970923, System.identityHashCode(lastNotifiedValue))
            val unit = Unit
            val state = read
            // (s and k) plus (s or k) equals s + k, so this works out to state + 73. From read 1
            // it gives 74.
            val next = (state and 0x49) - (-(-(state or 0x49))).inv() - 1
            write = next % 128
            // Deliberate fault on the odd branch
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return unit
        }

        /**
         * Typed body: forwards the float to the owning view through FaceOverlayView.dispatch and always
         * returns null.
         */
        private fun runUnit(v: Array<Any?>): Any? {
            val lastNotifiedValue = v[0] as FloatSetter
            val f = (v[1] as Number).toFloat()
            val state = write
            val low = state and 0x43
            val shifted = ((state xor 0x43) or low) shl 1
            val negated = -((state or 0x43) and low.inv())
            // shifted plus negated equals write + 67; the assignment after the view call replaces
            // it with write + 7.
            read = ((shifted xor negated) + ((negated and shifted) shl 1)) % 128
            val owner = lastNotifiedValue.view
            FaceOverlayView.dispatch(arrayOf<Any?>(owner, f), 989304053, -989304051, System.identityHashCode(owner))
            read = (write + 7) % 128
            return null
        }

        // The keys select the body through an opaque predicate
        @JvmStatic
        fun dispatch(protoData: Array<Any?>, p1: Int, p2: Int, p3: Int): Any? {
            val notP2 = p2.inv()
            val p1OrP3 = p1 or p3
            // Int products wrap on overflow. Only a result of exactly 1 runs runUnit, and every
            // other value runs runFloatBody.
            return when (p1 * -1335 + p2 * -667 + (p1OrP3.inv() or notP2) * -668 + (p1 or (p3 or notP2).inv()) * 1336 + (p1OrP3 or notP2) * 668) {
                1 -> runUnit(protoData)
                else -> runFloatBody(protoData)
            }
        }
    }
}
