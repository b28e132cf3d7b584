/*
 * Mirrors one PointF into two shapes owned by a FaceOverlayView and then asks the view to redraw.
 * invoke and updatePoint both go through the companion dispatch, which folds three keys into one
 * number. A result of 1 runs runUnit, and anything else runs runPointUpdate, which casts the value
 * to PointF and re-enters dispatch with updatePoint's keys. runUnit gets two ShapePathBuilder
 * objects from the view using different key pairs. It sends each one a reflected copy of the point
 * through the same ShapePathBuilder key pair. The shared counters read and write change on each
 * pass.
 */
package com.jallelor.sdk.protected_

import android.graphics.PointF
import kotlin.jvm.internal.Lambda

internal class PointPathDrawer(private val view: FaceOverlayView) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = dispatch(arrayOf<Any?>(this, value), -1138317578, 1138317578, System.identityHashCode(this))

    fun updatePoint(pointF: PointF) {
        dispatch(arrayOf<Any?>(this, pointF), 148844528, -148844527, System.identityHashCode(this))
    }

    public companion object {
        private var read: Int = 1
        private var write: Int = 0

        @JvmStatic
        private fun runPointUpdate(h: Array<Any?>): Any? {
            val lastNotifiedValue = h[0] as PointPathDrawer
            val value = h[1]
            val state = write
            // (s and k) + (s or k) equals s + k, so read becomes write + 39; from write 0 that is
            // 39.
            read = ((state and 0x27) + (state or 0x27)) % 128
            // A value that is not a PointF fails this cast before dispatch is reached.
            dispatch(arrayOf<Any?>(lastNotifiedValue, value as PointF), 148844528, -148844527, System.identityHashCode(lastNotifiedValue))
            val unit = Unit
            val current = read
            val sum = (current xor 0x2e) + ((current and 0x2e) shl 1)
            // sum.inv() is -sum - 1, so next equals sum - 1, which is read + 45 overall.
            val next = sum.inv() + (sum shl 1)
            write = next % 128
            // Deliberate fault on the odd branch
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return unit
        }

        private fun runUnit(v: Array<Any?>): Any? {
            val lastNotifiedValue = v[0] as PointPathDrawer
            val pointF: PointF = v[1] as PointF
            val state = write
            val flipped = (state and 0x19.inv()) or (state.inv() and 0x19)
            val carry = -(-((state and 0x19) shl 1))
            // Flipped plus carry, recombined through the or/xor identity, equals write + 25.
            read = (((flipped or carry) shl 1) - (carry xor flipped)) % 128
            // The first builder gets the point reflected across the vertical axis, and the second
            // gets it reflected across the horizontal axis. For (3, 4) the first receives (-3, 4)
            // and the second receives (3, -4).
            val first = FaceOverlayView.dispatch(arrayOf<Any?>(lastNotifiedValue.view), -562586162, 562586183, System.currentTimeMillis().toInt()) as ShapePathBuilder
            val negX = -pointF.x
            val y = pointF.y
            ShapePathBuilder.dispatch(arrayOf<Any?>(first, negX, y), -2061415868, 2061415870, System.identityHashCode(first))
            val second = FaceOverlayView.dispatch(arrayOf<Any?>(lastNotifiedValue.view), 2122997836, -2122997828, System.currentTimeMillis().toInt()) as ShapePathBuilder
            val x = pointF.x
            val negY = -pointF.y
            ShapePathBuilder.dispatch(arrayOf<Any?>(second, x, negY), -2061415868, 2061415870, System.identityHashCode(second))
            // invalidate() runs only after both builders have been updated, so one redraw covers
            // both changes.
            lastNotifiedValue.view.invalidate()
            val current = write
            val flippedAgain = (current and 0x77.inv()) or (current.inv() and 0x77)
            val carryAgain = (current and 0x77) shl 1
            // The same identity with 0x77 gives write + 119, taken modulo 128.
            read = (((flippedAgain or carryAgain) shl 1) - (carryAgain xor flippedAgain)) % 128
            return null
        }

        // The keys select the body through an opaque predicate
        @JvmStatic
        fun dispatch(protoData: Array<Any?>, p1: Int, p2: Int, p3: Int): Any? {
            val notP3 = p3.inv()
            val mixed = p1.inv() or notP3
            // Only a result of exactly 1 runs runUnit.
            return when (p1 * 370 + p2 * 370 + (p1 or p2 or notP3) * -369 + (mixed.inv() or p2) * -369
                    + ((p1 or p3).inv() or (p2.inv() or p1).inv() or (p2 or mixed).inv()) * 369) {
                1 -> runUnit(protoData)
                else -> runPointUpdate(protoData)
            }
        }
    }
}
