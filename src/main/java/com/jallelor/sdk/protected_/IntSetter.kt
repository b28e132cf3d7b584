package com.jallelor.sdk.protected_

import kotlin.jvm.internal.Lambda

/**
 * Forwards integers to the owning view. Unlike the other setters, the third dispatch key is the
 * value itself, not an identity hash.
 */
internal class IntSetter(private val view: FaceOverlayView) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = dispatch(arrayOf<Any?>(this, value), 1202854031, -1202854031, System.identityHashCode(this))

    fun updateInt(i: Int) {
        // Passing i as p3 means the branch chosen depends on the value as well as on p1 and p2.
        dispatch(arrayOf<Any?>(this, i), 282139579, -282139578, i)
    }

    public companion object {
        private var read: Int = 1
        private var write: Int = 0

        @JvmStatic
        private fun runIntUpdate(h: Array<Any?>): Any? {
            val lastNotifiedValue = h[0] as IntSetter
            val value = h[1]
            val next = read + 37
            write = next % 128
            val parity = next % 2
            // toInt truncates fractional inputs, so 2.9 becomes 2 before it reaches the view.
            val intValue: Int = (value as Number).toInt()
            val unit: Unit
            if (parity != 0) {
                dispatch(arrayOf<Any?>(lastNotifiedValue, intValue), 282139579, -282139578, intValue)
                unit = Unit
                // Deliberate fault on the odd branch
                val trap = 64 / 0
            } else {
                dispatch(arrayOf<Any?>(lastNotifiedValue, intValue), 282139579, -282139578, intValue)
                unit = Unit
            }
            return unit
        }

        // The keys select the body through an opaque predicate
        @JvmStatic
        fun dispatch(protoData: Array<Any?>, p1: Int, p2: Int, p3: Int): Any? {
            val notP1 = p1.inv()
            // When the result is 1, the inline branch forwards to FaceOverlayView. Every other result
            // goes back through runIntUpdate, which re-enters here with the unboxed int.
            return when (p1 * 303 + p2 * -301 + ((p3.inv() or notP1 or p2).inv() or (p1 or p2 or p3).inv()) * -302
                    + (notP1 or p2 or p3).inv() * -604 + ((p1 or p2.inv()).inv() or (p2 or p3).inv()) * 302) {
                1 -> {
                    val setter = protoData[0] as IntSetter
                    val asInt: Int = (protoData[1] as Number).toInt()
                    read = (write + 59) % 128
                    // asInt is again used as the key, so FaceOverlayView sees the same value both as
                    // payload and as selector input.
                    FaceOverlayView.dispatch(arrayOf<Any?>(setter.view, asInt), 1973488190, -1973488159, asInt)
                    val state = write
                    read = (((state and 0x2b.inv()) or (state.inv() and 0x2b)) + ((state and 0x2b) shl 1)) % 128
                    null
                }
                else -> {
                    runIntUpdate(protoData)
                }
            }
        }
    }
}
