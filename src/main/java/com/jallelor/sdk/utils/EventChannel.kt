package com.jallelor.sdk.utils

import android.os.Handler
import android.os.Looper

/**
 * Hands messages to a receiver on the main thread; with no receiver set, to the unhandled
 * callback. A hold (case 0) delays the messages sent during it until it ends. Called by number
 * like the SDK's other classes: the case is a + b.
 */
class EventChannel<T>(private val unhandled: ((T) -> Unit)? = null) {

    private val handler = Handler(Looper.getMainLooper())

    var receiver: ((T) -> Unit)? = null

    private var holdUntil = 0L

    fun send(message: T) {
        val delay = holdUntil - System.currentTimeMillis()
        val deliver = Runnable { (receiver ?: unhandled)?.invoke(message) }
        if (delay > 0) handler.postDelayed(deliver, delay) else handler.post(deliver)
    }

    /**
     * Drops the receiver and every message not yet delivered.
     */
    fun initialize() {
        receiver = null
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
            val channel = args[0] as EventChannel<*>
            if (a + b == 0) channel.holdUntil = System.currentTimeMillis() + (args[1] as Long)
            return null
        }
    }
}
