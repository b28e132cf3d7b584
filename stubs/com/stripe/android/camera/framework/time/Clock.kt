// Stand-in for Stripe's camera framework clock (com.stripe:camera-core), which the Maven registry
// does not serve: markNow marks the present moment on the monotonic clock.
package com.stripe.android.camera.framework.time

object Clock {
    @JvmStatic
    fun markNow(): ClockMark = ClockMark(System.nanoTime())
}

class ClockMark(val nanoTime: Long)
