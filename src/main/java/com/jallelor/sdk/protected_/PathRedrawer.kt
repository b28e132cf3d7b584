/*
 * Rebuilds the owning FaceOverlayView's path whenever a new float arrives. invoke and
 * onFloatChanged enter the companion dispatch with different key triples, and a result of 1 sends
 * the call to runFloatUpdate. runFloatUpdate unboxes the value and re-enters dispatch with
 * onFloatChanged's keys, and the other result runs runPathDraw. runPathDraw gets the owner's
 * ShapePathBuilder, asks it for a Path built from the float, gives that Path to the owner, stores
 * the float in valueRef and calls invalidate(). The companion counters read and write are shared
 * by all instances.
 */
package com.jallelor.sdk.protected_

import android.graphics.Path
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * view is the owner whose path is rebuilt. valueRef is a mutable float box that the creator
 * shares, and it receives each value after the path has been replaced.
 */
internal class PathRedrawer(private val view: FaceOverlayView, private val valueRef: Ref.FloatRef) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = dispatch(arrayOf<Any?>(this, value), 89316965, -89316964, System.identityHashCode(this))

    fun onFloatChanged(it: Float) {
        dispatch(arrayOf<Any?>(this, it), 883521401, -883521401, System.identityHashCode(this))
    }

    public companion object {
        private var read: Int = 1
        private var write: Int = 0

        @JvmStatic
        private fun runPathDraw(f: Array<Any?>): Any? {
            val lastNotifiedValue = f[0] as PathRedrawer
            val floatValue = (f[1] as Number).toFloat()
            val state = read
            val low = state and 0x49
            val mixed = (state xor 0x49) or low
            // low plus (s or 0x49) equals s + 73. From read 1, next is 74, which is even, so the
            // first branch runs.
            val next = (low and mixed) + (mixed or low)
            write = next % 128
            if (next % 2 == 0) {
                val owner = lastNotifiedValue.view
                // The shape is fetched fresh on every call rather than cached, so each redraw uses
                // the owner's current ShapePathBuilder.
                val shape = FaceOverlayView.dispatch(arrayOf<Any?>(owner), 1535822710, -1535822701, System.currentTimeMillis().toInt()) as ShapePathBuilder
                // ShapePathBuilder.dispatch turns the float into a Path, which goes back to the
                // owner. The third key is the current time truncated to Int, so it changes from
                // call to call.
                FaceOverlayView.dispatch(arrayOf<Any?>(owner,
                        ShapePathBuilder.dispatch(arrayOf<Any?>(shape, floatValue), 1142318499, -1142318493,
                        System.identityHashCode(shape)) as Path), 1449211424, -1449211421, System.currentTimeMillis().toInt())
                // valueRef is written only after the new path is installed, and invalidate() comes
                // last, so the redraw it asks for sees both changes.
                lastNotifiedValue.valueRef.element = floatValue
                lastNotifiedValue.view.invalidate()
                val current = read
                val bits = current and 0x1b
                // The expression simplifies to current + 27, taken modulo 128.
                val result = ((current or 0x1b) and bits.inv()) - (bits shl 1).inv() - 1
                write = result % 128
                // Deliberate fault on the odd branch
                if (result % 2 != 0) {
                    val trap = 32 / 0
                }
                return null
            }
            // This branch does the same steps as the even branch: fetch the builder, build the
            // Path, install it, store the value and invalidate.
            val owner = lastNotifiedValue.view
            val shape = FaceOverlayView.dispatch(arrayOf<Any?>(owner), 1535822710, -1535822701, System.currentTimeMillis().toInt()) as ShapePathBuilder
            FaceOverlayView.dispatch(arrayOf<Any?>(owner,
                    ShapePathBuilder.dispatch(arrayOf<Any?>(shape, floatValue), 1142318499, -1142318493, System.identityHashCode(shape)) as Path),
                    1449211424, -1449211421, System.currentTimeMillis().toInt())
            lastNotifiedValue.valueRef.element = floatValue
            lastNotifiedValue.view.invalidate()
            throw NullPointerException()
        }

        private fun runFloatUpdate(v: Array<Any?>): Any? {
            val lastNotifiedValue = v[0] as PathRedrawer
            val value = v[1]
            val state = read
            // 2·(s or 0x69) minus (s xor 0x69) equals s + 105. From read 1 this gives 106, which
            // is even, so the else branch runs.
            val next = (((state xor 0x69) or (state and 0x69)) shl 1) - ((0x69 and state.inv()) or (state and 0x69.inv()))
            write = next % 128
            val parity = next % 2
            val f: Float = (value as Number).toFloat()
            val unit: Unit
            if (parity != 0) {
                dispatch(arrayOf<Any?>(lastNotifiedValue, f), 883521401, -883521401, System.identityHashCode(lastNotifiedValue))
                unit = Unit
                // Deliberate fault on the odd branch
                val trap = 17 / 0
            } else {
                // Both parity branches re-enter dispatch with onFloatChanged's keys, passing the
                // float already unboxed.
                dispatch(arrayOf<Any?>(lastNotifiedValue, f), 883521401, -883521401, System.identityHashCode(lastNotifiedValue))
                unit = Unit
            }
            val current = write
            // This sets read to write + 103, taken modulo 128.
            val sum = (current and 0x67) + (current or 0x67)
            read = sum % 128
            if (sum % 2 == 0) {
                throw NullPointerException()
            }
            return unit
        }

        // The keys select the body through an opaque predicate
        @JvmStatic
        fun dispatch(protoData: Array<Any?>, p1: Int, p2: Int, p3: Int): Any? {
            val notP1 = p1.inv()
            val notP2 = p2.inv()
            // A result of 1 runs runFloatUpdate, and any other value runs runPathDraw.
            return when (p1 * 284 + p2 * -282 + ((notP1 or p2).inv() or (notP1 or p3).inv()) * -283 + (p1 or notP2).inv() * 283 + (notP1 or notP2 or p3).inv() * 283) {
                1 -> {
                    runFloatUpdate(protoData)
                }
                else -> {
                    runPathDraw(protoData)
                }
            }
        }
    }
}
